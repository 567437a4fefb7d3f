/*
 * A settings screen that shows and edits stored preferences: stream quality for mobile data and
 * for Wi-Fi, light or dark theme, and clearing the saved songs, stations and podcasts, plus the
 * app version and a privacy link. onCreate inflates the layout and takes the data source and
 * navigator from the composition root. It then draws the current state from storage through
 * setupSettings and attaches the click handlers. Each handler writes to LocalDataSource first and
 * then redraws only the buttons or counter it changed. The chosen option is shown with a blue
 * background and white text, and the others with a white background and grey2 text.
 */
package cubes.naxiplay.screens.settings;

import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import cubes.naxiplay.BuildConfig;
import cubes.naxiplay.R;
import cubes.naxiplay.databinding.ActivitySettingsBinding;
import cubes.naxiplay.screens.common.BaseActivity;
import cubes.naxiplay.screens.common.screen_navigator.ScreenNavigator;

import naxi.core.common.Const;
import naxi.core.common.Theme;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.domain.model.StreamQuality;

public class SettingsActivity extends BaseActivity {

    /**
     * Selects which stored quality setting and which row of three buttons setQuality and
     * setupQualityButtons work on.
     */
    enum QualityType {
        PHONE_DATA,
        WIFI
    }

    /**
     * Tells the confirmation dialog which saved list to empty and which counter to redraw
     * afterwards.
     */
    enum ClearType {
        CLEAR_FAVORITE_SONGS,
        CLEAR_FAVORITE_STATIONS,
        CLEAR_FAVORITE_PODCASTS
    }

    private ActivitySettingsBinding mBinding;
    /**
     * The source of every preference and saved list this screen shows; counts are read from it
     * again on each redraw rather than kept in fields.
     */
    private LocalDataSource mLocalDataSource;
    private ScreenNavigator mScreenNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before setupSettings, which writes into its views.
        mBinding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mLocalDataSource = getCompositionRoot().getLocalDataSource();
        mScreenNavigator = getCompositionRoot().getScreenNavigator();

        // Runs after both fields are set, because it reads all state through mLocalDataSource.
        setupSettings();

        // Each quality button saves its fixed quality for its connection type, and setQuality then
        // highlights that button and clears the other two in its row.
        mBinding.phoneData48.setOnClickListener(view -> {
            setQuality(StreamQuality.Q_48, QualityType.PHONE_DATA);
        });
        mBinding.phoneData64.setOnClickListener(view -> {
            setQuality(StreamQuality.Q_64, QualityType.PHONE_DATA);
        });
        mBinding.phoneData128.setOnClickListener(view -> {
            setQuality(StreamQuality.Q_128, QualityType.PHONE_DATA);
        });

        mBinding.wifi48.setOnClickListener(view -> {
            setQuality(StreamQuality.Q_48, QualityType.WIFI);
        });
        mBinding.wifi64.setOnClickListener(view -> {
            setQuality(StreamQuality.Q_64, QualityType.WIFI);
        });
        mBinding.wifi128.setOnClickListener(view -> {
            setQuality(StreamQuality.Q_128, QualityType.WIFI);
        });

        // The theme is saved before setDefaultNightMode because changing the night mode can
        // recreate the activity, and the new onCreate reads the theme back from storage.
        // Const.theme keeps a static copy that other code can read.
        mBinding.lightMode.setOnClickListener(view -> {
            mLocalDataSource.saveTheme(Theme.LIGHT);
            setupThemeButtons(Theme.LIGHT);
            Const.theme = Theme.LIGHT;
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        });
        mBinding.darkMode.setOnClickListener(view -> {
            mLocalDataSource.saveTheme(Theme.DARK);
            setupThemeButtons(Theme.DARK);
            Const.theme = Theme.DARK;
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        });

        // When the list is already empty a toast replaces the confirmation dialog, so the user is
        // never asked to confirm deleting nothing.
        mBinding.deleteFavoriteSongs.setOnClickListener(view -> {
            if (mLocalDataSource.getFavoriteSongs().isEmpty())
                mScreenNavigator.showToast("Lista sačuvanih pesama je prazna");
            else
                createClearFavoritesAlertDialog("Da li ste sigurni da želite da obrišete sve sačuvane pesme?", ClearType.CLEAR_FAVORITE_SONGS);
        });

        mBinding.deleteFavoriteStations.setOnClickListener(view -> {
            if (mLocalDataSource.getFavoriteStations().isEmpty())
                mScreenNavigator.showToast("Lista sačuvanih stanica je prazna");
            else
                createClearFavoritesAlertDialog("Da li ste sigurni da želite da obrišete sve sačuvane stanice?", ClearType.CLEAR_FAVORITE_STATIONS);
        });

        mBinding.deletePodcasts.setOnClickListener(view -> {
            if (mLocalDataSource.getFavoritePodcasts().isEmpty())
                mScreenNavigator.showToast("Lista sačuvanih podkasta je prazna");
            else
                createClearFavoritesAlertDialog("Da li ste sigurni da želite da obrišete sve sačuvane podkaste?", ClearType.CLEAR_FAVORITE_PODCASTS);
        });

        mBinding.back.setOnClickListener(view -> {
            mScreenNavigator.onBackClick();
        });

        mBinding.privacyPolicy.setOnClickListener(view -> {
            mScreenNavigator.openUrl("https://www.radio.example/privatnost-aplikacija");
        });
    }

    /**
     * Shows a confirmation whose title is the question passed in. Nothing is removed unless the
     * positive button is pressed.
     */
    private void createClearFavoritesAlertDialog(String title, ClearType clearType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setTitle(title);
        builder.setPositiveButton("Potvrdi", (dialog, which) -> {
            switch (clearType) {
                // Cleared through the app-wide managers, which keep the lists in memory and would
                // otherwise save the cleared entries back on the next like.
                case CLEAR_FAVORITE_SONGS:
                    // The saved list is read once when the user confirms, and each entry is passed
                    // to the manager. The counter is then recomputed from storage, so it shows
                    // whatever the managers left stored.
                    mLocalDataSource.getFavoriteSongs().forEach(getCompositionRoot().getFavoriteSongsManager()::removeSongFromFavorites);
                    updateFavoriteSongs();
                    break;
                case CLEAR_FAVORITE_STATIONS:
                    mLocalDataSource.getFavoriteStations().forEach(getCompositionRoot().getFavoriteStationsManager()::removeStationFromFavorites);
                    updateFavoriteStations();
                    break;
                case CLEAR_FAVORITE_PODCASTS:
                    mLocalDataSource.getFavoritePodcasts().forEach(getCompositionRoot().getFavoritePodcastsManager()::removePodcastFromFavorites);
                    updateFavoritePodcasts();
                    break;
            }
        });
        // Cancel only closes the dialog, and storage is not touched.
        builder.setNegativeButton("Otkaži", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Draws all stored state in one pass: both quality rows, the theme pair, the three counters
     * and the version label.
     */
    private void setupSettings() {
        setupQualityButtons(mLocalDataSource.getPhoneDataQuality(), QualityType.PHONE_DATA);
        setupQualityButtons(mLocalDataSource.getWifiQuality(), QualityType.WIFI);
        setupThemeButtons(mLocalDataSource.getAppTheme());

        updateFavoriteSongs();
        updateFavoriteStations();
        updateFavoritePodcasts();

        setAppVersion();
    }

    private void setAppVersion() {
        mBinding.appVersion.setText(BuildConfig.VERSION_NAME);
    }

    /**
     * Writes the podcast count and its noun form, for example "3 podkasta", into the
     * mostPlayedStationsSize view.
     */
    private void updateFavoritePodcasts() {
        int podcastsSize = mLocalDataSource.getFavoritePodcasts().size();
        mBinding.mostPlayedStationsSize.setText(podcastsSize + " " + getGrammaticallyCorrectWordForPodcasts(
                podcastsSize));
    }

    /**
     * Writes the saved station count and its noun form into favoriteStationsSize.
     */
    private void updateFavoriteStations() {
        int stationsSize = mLocalDataSource.getFavoriteStations().size();
        mBinding.favoriteStationsSize.setText(stationsSize + " " + getGrammaticallyCorrectWordForStations(
                stationsSize));
    }

    /**
     * Writes the saved song count and its noun form into favoriteSongsSize.
     */
    private void updateFavoriteSongs() {
        int songsSize = mLocalDataSource.getFavoriteSongs().size();
        mBinding.favoriteSongsSize.setText(songsSize + " " + getGrammaticallyCorrectWordForSongs(
                songsSize));
    }

    /**
     * Picks the noun form from the last two decimal digits. A tens digit of 1 always gives the
     * plural: 12 gives tens 1 and "pesama". Otherwise the last digit decides: 21 gives "pesma", 3
     * or 24 give "pesme", and 0, 5 to 9 give "pesama".
     */
    public static String getGrammaticallyCorrectWordForSongs(int number) {
        int lastDigit = number % 10;
        int secondToLastDigit = (number / 10) % 10;

        if (secondToLastDigit == 1) {
            return "pesama";
        } else {
            if (lastDigit == 1) {
                return "pesma";
            } else if (lastDigit >= 2 && lastDigit <= 4) {
                return "pesme";
            } else {
                return "pesama";
            }
        }
    }

    /**
     * Uses the same digit rule as for songs, but a last digit of 1 returns the same word as the
     * default. So only last digits 2 to 4 outside the teens change the result, for example 22
     * gives "stanice" while 12 and 21 both give "stanica".
     */
    public static String getGrammaticallyCorrectWordForStations(int number) {
        int lastDigit = number % 10;
        int secondToLastDigit = (number / 10) % 10;

        if (secondToLastDigit == 1) {
            return "stanica";
        } else {
            if (lastDigit == 1) {
                return "stanica";
            } else if (lastDigit >= 2 && lastDigit <= 4) {
                return "stanice";
            } else {
                return "stanica";
            }
        }
    }

    /**
     * Only exactly 1 takes the singular; every other count, 21 included, takes "podkasta".
     */
    public static String getGrammaticallyCorrectWordForPodcasts(int number) {
        if (number == 1)
            return "podkast";
        return "podkasta";
    }

    /**
     * LIGHT selects the light button, and the default branch selects the dark button for any other
     * theme value.
     */
    private void setupThemeButtons(Theme theme) {
        // The tint lists are built on each call from the current resources, so colors follow the
        // theme that is active when this runs.
        ColorStateList selected = ColorStateList.valueOf(ContextCompat.getColor(SettingsActivity.this, R.color.blue));
        ColorStateList white = ColorStateList.valueOf(ContextCompat.getColor(SettingsActivity.this, R.color.white));

        switch (theme) {
            default:
                mBinding.lightMode.setBackgroundTintList(white);
                mBinding.lightMode.setTextColor(ContextCompat.getColor(getBaseContext(),
                        R.color.grey2));

                mBinding.darkMode.setBackgroundTintList(selected);
                mBinding.darkMode.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                break;
            case LIGHT:
                mBinding.lightMode.setBackgroundTintList(selected);
                mBinding.lightMode.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));

                mBinding.darkMode.setBackgroundTintList(white);
                mBinding.darkMode.setTextColor(ContextCompat.getColor(getBaseContext(),
                        R.color.grey2));
                break;
        }
    }

    /**
     * The given quality is saved under the chosen connection type. The buttons are then redrawn
     * from the same value without reading it back from storage.
     */
    private void setQuality(StreamQuality streamQuality, QualityType qualityType) {
        switch (qualityType) {
            case WIFI:
                mLocalDataSource.saveWifiQuality(streamQuality);
                break;
            case PHONE_DATA:
                mLocalDataSource.savePhoneDataQuality(streamQuality);
                break;
        }
        setupQualityButtons(streamQuality, qualityType);
    }

    /**
     * Maps the connection type to its row of three buttons and then highlights the one matching
     * the quality. A quality other than Q_48, Q_64 or Q_128 leaves the row unchanged.
     */
    private void setupQualityButtons(StreamQuality streamQuality, QualityType qualityType) {
        MaterialButton button48 = null;
        MaterialButton button64 = null;
        MaterialButton button128 = null;

        switch (qualityType) {
            case WIFI:
                button48 = mBinding.wifi48;
                button64 = mBinding.wifi64;
                button128 = mBinding.wifi128;
                break;
            case PHONE_DATA:
                button48 = mBinding.phoneData48;
                button64 = mBinding.phoneData64;
                button128 = mBinding.phoneData128;
                break;
        }

        ColorStateList selected = ColorStateList.valueOf(ContextCompat.getColor(SettingsActivity.this, R.color.blue));
        ColorStateList white = ColorStateList.valueOf(ContextCompat.getColor(SettingsActivity.this, R.color.white));

        // Each case sets all three buttons, so a button that was selected before is reset
        // whichever option is now chosen.
        switch (streamQuality) {
            case Q_48:
                button48.setBackgroundTintList(selected);
                button48.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                button64.setBackgroundTintList(white);
                button64.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.grey2));
                button128.setBackgroundTintList(white);
                button128.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.grey2));
                break;
            case Q_64:
                button48.setBackgroundTintList(white);
                button48.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.grey2));
                button64.setBackgroundTintList(selected);
                button64.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                button128.setBackgroundTintList(white);
                button128.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.grey2));
                break;
            case Q_128:
                button48.setBackgroundTintList(white);
                button48.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.grey2));
                button64.setBackgroundTintList(white);
                button64.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.grey2));
                button128.setBackgroundTintList(selected);
                button128.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                break;
        }
    }
}
