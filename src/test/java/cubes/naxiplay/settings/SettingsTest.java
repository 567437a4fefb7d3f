/*
 * Robolectric tests of SettingsActivity: stream-quality choices, the theme switch, the privacy
 * link, the back button and clearing favourites. openSettings opens the screen the way Home does,
 * by clicking the settings button in MainActivity and capturing the intent it starts. The same
 * intent is later reused to build fresh instances that must show what was saved. Results are
 * checked against the app's CompositionRoot, its LocalDataSource and its favourite managers, which
 * are shared by every activity built within one test. Toasts and dialogs are read through
 * Robolectric's shadows.
 */
package cubes.naxiplay.settings;

import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.util.Collections;

import cubes.naxiplay.AppTestSupport;
import cubes.naxiplay.R;
import cubes.naxiplay.screens.settings.SettingsActivity;
import naxi.core.common.App;
import naxi.core.common.Const;
import naxi.core.common.Theme;
import naxi.core.common.di.CompositionRoot;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.local.model.Song;
import naxi.core.domain.model.StreamQuality;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The composition root comes from the Robolectric application cast to App. Since JUnit creates
     * a new instance for each test, these fields are looked up anew every time.
     */
    private final CompositionRoot mRoot = ((App) RuntimeEnvironment.getApplication()).getCompositionRoot();
    private final LocalDataSource mLocal = mRoot.getLocalDataSource();
    /**
     * Set only by openSettings, so a test must call that before building further SettingsActivity
     * instances from it.
     */
    private Intent mSettingsIntent;

    @After
    public void tearDown() {
        AppTestSupport.disconnect();
    }

    @Test
    public void choicesAreSavedAndShownAgainAndLinksWork() {
        ActivityController<SettingsActivity> settings = openSettings();
        click(settings.get(), R.id.phoneData48);
        click(settings.get(), R.id.wifi64);
        // Each choice is written to LocalDataSource as soon as its button is clicked; no save step
        // is needed.
        assertEquals(StreamQuality.Q_48, mLocal.getPhoneDataQuality());
        assertEquals(StreamQuality.Q_64, mLocal.getWifiQuality());
        assertEquals("4.3.1-app", text(settings.get(), R.id.appVersion));

        // A second instance built from the captured intent must show the stored qualities as
        // selected, rather than the 128 defaults.
        ActivityController<SettingsActivity> again =
                Robolectric.buildActivity(SettingsActivity.class, mSettingsIntent).setup();
        assertTrue(selected(again.get(), R.id.phoneData48) && !selected(again.get(), R.id.phoneData128));
        assertTrue(selected(again.get(), R.id.wifi64) && !selected(again.get(), R.id.wifi128));

        SettingsActivity dark = again.get();
        // Choosing light mode stores Theme.LIGHT and updates Const.theme. It also sets AppCompat's
        // default night mode, and that setting is what recreates the screen.
        click(dark, R.id.lightMode);
        assertEquals(Theme.LIGHT, mLocal.getAppTheme());
        assertEquals(Theme.LIGHT, Const.theme);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        SettingsActivity light = again.get(); // the night-mode change recreated the screen
        assertTrue(dark.isDestroyed() && selected(light, R.id.lightMode));
        // The mask keeps only the night bits of uiMode, confirming that the new instance was
        // created with a day configuration.
        assertEquals(Configuration.UI_MODE_NIGHT_NO,
                light.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        click(light, R.id.privacyPolicy);
        // The privacy tap must start an ACTION_VIEW intent, which getNextStartedActivity returns
        // instead of opening anything.
        Intent link = shadowOf(light).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.radio.example/privatnost-aplikacija", link.getDataString());

        click(light, R.id.back);
        // Back only finishes the activity; the test checks isFinishing rather than navigation.
        assertTrue(light.isFinishing());
    }

    /**
     * Empty lists give a toast; otherwise a dialog asks first. Clearing goes through the app-wide
     * managers, so they forget the favourites and the next like does not save them back.
     */
    @Test
    public void deletingFavouritesAsksFirstAndReachesTheManagers() {
        ActivityController<SettingsActivity> controller = openSettings();
        // With no saved stations, the delete button shows a toast and opens no dialog.
        click(controller.get(), R.id.deleteFavoriteStations);
        assertEquals("Lista sačuvanih stanica je prazna", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The favourites are saved through the managers before a new instance is built, because
        // the counts are read when the screen is created.
        mRoot.getFavoriteStationsManager().saveStationToFavorites("naxi");
        mRoot.getFavoriteStationsManager().saveStationToFavorites("cafe");
        mRoot.getFavoriteSongsManager().saveSongToFavorites(new Song("Sade", "Smooth Operator"));
        mRoot.getFavoritePodcastsManager().savePodcastToFavorites("zdrav-zivot");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, mSettingsIntent).setup().get();
        assertEquals("2 stanice", text(settings, R.id.favoriteStationsSize));
        assertEquals("1 pesma", text(settings, R.id.favoriteSongsSize));
        // The podcast count is read from the view with id mostPlayedStationsSize. The expected
        // texts use the singular forms for 1 and the plural forms for 2 and 0.
        assertEquals("1 podkast", text(settings, R.id.mostPlayedStationsSize));

        click(settings, R.id.deleteFavoriteStations);
        // Cancelling the dialog must leave the stations untouched, so the count stays at 2.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("2 stanice", text(settings, R.id.favoriteStationsSize));
        click(settings, R.id.deleteFavoriteStations);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(settings, R.id.deleteFavoriteSongs);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(settings, R.id.deletePodcasts);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0 stanica", text(settings, R.id.favoriteStationsSize));
        assertEquals("0 pesama", text(settings, R.id.favoriteSongsSize));
        assertEquals("0 podkasta", text(settings, R.id.mostPlayedStationsSize));

        // The managers themselves must report the items as gone, not just the screen's counts.
        assertFalse(mRoot.getFavoriteStationsManager().isStationInFavorites("naxi"));
        assertFalse(mRoot.getFavoriteSongsManager().isSongInFavorites(new Song("Sade", "Smooth Operator")));
        assertFalse(mRoot.getFavoritePodcastsManager().isPodcastInFavorites("zdrav-zivot"));
        // After clearing, new saves must persist only the new item; stale entries held in memory
        // would be written back alongside it.
        mRoot.getFavoriteStationsManager().saveStationToFavorites("dance");
        mRoot.getFavoriteSongsManager().saveSongToFavorites(new Song("Avicii", "Wake Me Up"));
        mRoot.getFavoritePodcastsManager().savePodcastToFavorites("sportski-utorak");
        assertEquals(Collections.singletonList("dance"), mLocal.getFavoriteStations());
        assertEquals(1, mLocal.getFavoriteSongs().size());
        assertEquals(Collections.singletonList("sportski-utorak"), mLocal.getFavoritePodcasts());
    }

    /** Home's settings button starts the screen; it is built from that intent. */
    private ActivityController<SettingsActivity> openSettings() {
        Activity main = launch().get();
        main.findViewById(R.id.settings).performClick();
        mSettingsIntent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, mSettingsIntent).setup();
    }

    private static void answer(int button) {
        // The most recent dialog is expected to be an AppCompat AlertDialog still on screen, and
        // the given button is clicked on it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle(100);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean selected(Activity activity, int id) {
        // A button counts as selected when its background tint's default colour equals
        // R.color.blue.
        return ((MaterialButton) activity.findViewById(id))
                .getBackgroundTintList().getDefaultColor() == ContextCompat.getColor(activity, R.color.blue);
    }
}
