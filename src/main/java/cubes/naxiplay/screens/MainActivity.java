/*
 * Hosts the app's main screen: on start it shows a progress state and requests remote config, and
 * on success it connects the radio controller, builds the bottom navigation from config flags and
 * opens the home tab; on failure it shows a refresh button that retries. Every screen change goes
 * through the screen navigator into one fragment container. A fragment lifecycle callback and
 * radio state changes keep the mini player bar, the bottom navigation and the status bar style
 * matched to the current fragment. The config model and controller exist only after a successful
 * load, so code that runs earlier has to allow for null.
 */
package cubes.naxiplay.screens;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cubes.naxiplay.R;
import cubes.naxiplay.databinding.ActivityMainBinding;
import cubes.naxiplay.screens.common.BaseActivity;
import cubes.naxiplay.screens.common.ShowFragmentListener;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.screen_navigator.ScreenNavigator;
import cubes.naxiplay.screens.mojih50.Mojih50Fragment;
import cubes.naxiplay.screens.player.PlayerFragment;
import cubes.naxiplay.screens.single_podcast.SinglePodcastFragment;
import cubes.naxiplay.screens.single_reward.SingleRewardFragment;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

import naxi.core.common.Const;
import naxi.core.common.Theme;
import naxi.core.common.player_service.NaxiRadioController;
import naxi.core.data.source.remote.networking.model.Gift;
import naxi.core.domain.GetConfigParamsUseCase;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Episode;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.RemoteConfigModel;
import naxi.core.domain.model.Station;

/**
 * Fragments call the ShowFragmentListener methods to navigate, while the controller and the config
 * use case report back through their listener callbacks.
 */
public class MainActivity extends BaseActivity implements ShowFragmentListener, NaxiRadioController.Listener, GetConfigParamsUseCase.Listener {

    private ActivityMainBinding mBinding;
    /**
     * Null until the first config success; onStart loads only while it is null, so a fetched
     * config is kept across stop and start.
     */
    private RemoteConfigModel mRemoteConfigModel;
    private GetConfigParamsUseCase mGetConfigParamsUseCase;
    /**
     * Assigned only in onGetConfigParamsSuccess, which is why onBackPressed and onDestroy check it
     * for null.
     */
    private NaxiRadioController mNaxiRadioController;
    private ScreenNavigator mScreenNavigator;
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks;
    /**
     * Null until setUpBottomNavigation selects HOME; onBackPressed uses it to choose between
     * returning to HOME and offering to exit.
     */
    private BottomNavigationItem mSelectedItem;

    private enum BottomNavigationItem {
        HOME,
        PODCAST,
        GIFTS,
        QUIZ
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null rather than savedInstanceState, so the superclass restores no fragments and
        // the screen is rebuilt by the config load in onStart.
        super.onCreate(null);
        mBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mScreenNavigator = getCompositionRoot().getScreenNavigator();

        mBinding.refresh.setOnClickListener(view -> load());

        mBinding.playPause.setOnClickListener(view -> mNaxiRadioController.playPause());
        // A live station opens the full player, otherwise the current episode's podcast opens; if
        // neither is set, the tap does nothing.
        mBinding.playerView.setOnClickListener(view -> {
            NaxiRadioController.State state = mNaxiRadioController.getState();
            Station station = state.station;
            if (station != null) {
                StationType stationType = state.stationType;

                mScreenNavigator.showPlayerFragment(
                        mBinding.fragmentContainer,
                        station,
                        stationType,
                        mRemoteConfigModel);
            }else {
                Episode episode = state.episode;
                if (episode != null) {
                    mScreenNavigator.showSinglePodcast(
                            mBinding.fragmentContainer,
                            episode.podcast,
                            mRemoteConfigModel);
                }
            }
        });

        mGetConfigParamsUseCase = getCompositionRoot().getConfigParamsUseCase();

        // Registered recursively (true), so nested fragments also trigger it, and the bars follow
        // whichever fragment has just resumed.
        mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentResumed(fm, f);
                showOrHideBottomViews();
                // Player and Mojih50 screens draw under a transparent status bar, and every other
                // screen gets the solid themed bar.
                updateStatusBar(f instanceof PlayerFragment || f instanceof Mojih50Fragment);
            }
        };

        getSupportFragmentManager()
                .registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, true);

        setupBlur();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The listener is removed again in onStop, so a result that arrives while stopped is not
        // delivered; mRemoteConfigModel then stays null and the next onStart requests it again.
        mGetConfigParamsUseCase.registerListener(this);
        if (mRemoteConfigModel == null) {
            load();
        }
    }

    /**
     * Used for both the first start and the refresh button; the outcome arrives through
     * onGetConfigParamsSuccess or onGetConfigParamsFailed.
     */
    private void load() {
        showLoadingState();
        mGetConfigParamsUseCase.getRemoteConfigAndNotify();
    }

    private void showLoadingState() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.fragmentContainer.setVisibility(View.GONE);
        mBinding.refresh.setVisibility(View.GONE);
    }

    @Override
    public void onGetConfigParamsSuccess(RemoteConfigModel remoteConfigModel) {
        mRemoteConfigModel = remoteConfigModel;

        // The controller is built from the config, and connect is called only when the controller
        // reports it is not yet connected.
        mNaxiRadioController = getCompositionRoot().getNaxiRadioController(mRemoteConfigModel);
        mNaxiRadioController.registerListener(MainActivity.this);
        if (!mNaxiRadioController.isConnected()) {
            mNaxiRadioController.connect(MainActivity.this);
        }

        // setUpBottomNavigation ends by selecting HOME, which puts the home fragment into the
        // container.
        setUpBottomNavigation(remoteConfigModel);

        mBinding.bottomNavigation.setVisibility(View.VISIBLE);

        showOrHideBottomViews();

        // Draws the mini player from the current controller state straight away instead of waiting
        // for onStateChanged.
        NaxiRadioController.State state = mNaxiRadioController.getState();
        setPlayerViewData(state);

        mBinding.refresh.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.fragmentContainer.removeAllViews();
        mBinding.fragmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Each tab icon is visible only when its config flag is true.
     */
    private void setUpBottomNavigation(RemoteConfigModel remoteConfigModel) {
        mBinding.bottomHome.setVisibility(remoteConfigModel.showStations ? View.VISIBLE : View.GONE);
        mBinding.bottomPodcast.setVisibility(remoteConfigModel.showPodcasts ? View.VISIBLE : View.GONE);
        mBinding.bottomGifts.setVisibility(remoteConfigModel.showRewards ? View.VISIBLE : View.GONE);
        mBinding.bottomQuiz.setVisibility(remoteConfigModel.showQuiz ? View.VISIBLE : View.GONE);

        mBinding.bottomHome.setOnClickListener(view -> onBottomNavItemClick(BottomNavigationItem.HOME));
        mBinding.bottomPodcast.setOnClickListener(view -> onBottomNavItemClick(BottomNavigationItem.PODCAST));
        mBinding.bottomGifts.setOnClickListener(view -> onBottomNavItemClick(BottomNavigationItem.GIFTS));
        mBinding.bottomQuiz.setOnClickListener(view -> onBottomNavItemClick(BottomNavigationItem.QUIZ));
        onBottomNavItemClick(BottomNavigationItem.HOME);
    }

    /**
     * Tints every icon so only the chosen one carries the selected color; for example, PODCAST
     * gives bottomPodcast selectedColor and the other three unselectedColor. It then shows the
     * matching fragment, and only HOME and PODCAST pass the config.
     */
    private void onBottomNavItemClick(BottomNavigationItem item) {
        mSelectedItem = item;
        int selectedColor = ContextCompat.getColor(getBaseContext(), R.color.bottom_nav_selected);
        int unselectedColor = ContextCompat.getColor(getBaseContext(), R.color.bottom_nav_unselected);
        mBinding.bottomHome.setColorFilter(item == BottomNavigationItem.HOME ? selectedColor : unselectedColor);
        mBinding.bottomPodcast.setColorFilter(item == BottomNavigationItem.PODCAST ? selectedColor : unselectedColor);
        mBinding.bottomGifts.setColorFilter(item == BottomNavigationItem.GIFTS ? selectedColor : unselectedColor);
        mBinding.bottomQuiz.setColorFilter(item == BottomNavigationItem.QUIZ ? selectedColor : unselectedColor);
        switch (item) {
            case HOME:
                mScreenNavigator.showHomeFragment(mBinding.fragmentContainer, mRemoteConfigModel);
                break;
            case PODCAST:
                mScreenNavigator.showPodcastFragment(mBinding.fragmentContainer, mRemoteConfigModel);
                break;
            case GIFTS:
                mScreenNavigator.showRewardsFragment(mBinding.fragmentContainer);
                break;
            case QUIZ:
                mScreenNavigator.showQuizFragment(mBinding.fragmentContainer);
                break;
        }
    }

    @Override
    public void onGetConfigParamsFailed() {
        // Leaves mRemoteConfigModel unchanged; the refresh button calls load again.
        mBinding.refresh.setVisibility(View.VISIBLE);
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.fragmentContainer.setVisibility(View.GONE);
    }

    @Override
    public void onConnectingError() {
        mScreenNavigator.showToast("onConnectingError");
        finish();
    }

    @Override
    public void onStateChanged(NaxiRadioController.State state) {
        setPlayerViewData(state);
        showOrHideBottomViews();
    }

    /**
     * Writes the default artist and title first and then overwrites them from the station or
     * episode. A station takes precedence over an episode, and with neither the bar is hidden.
     */
    private void setPlayerViewData(NaxiRadioController.State state) {
        mBinding.playPause.setImageResource(state.isPlaying ? R.drawable.ic_pause_circle : R.drawable.ic_play_circle);
        Station station = state.station;
        Episode episode = state.episode;
        mBinding.artist.setText("Naxi");
        mBinding.songTitle.setText("Opusti se i uživaj");
        if (station != null) {
            setStationView(station);
            mBinding.playerView.setVisibility(View.VISIBLE);
        }else if (episode != null) {
            setEpisodeView(episode.podcast, episode);
            mBinding.playerView.setVisibility(View.VISIBLE);
        }else {
            mBinding.playerView.setVisibility(View.GONE);
        }
    }

    private void setEpisodeView(Podcast podcast, Episode episode) {
        ViewUtils.loadImage(mBinding.image, podcast.image);
        mBinding.artist.setText(podcast.name);
        mBinding.songTitle.setText(episode.name);
    }

    private void setStationView(Station station) {
        // The dark theme uses the separate dark logo so it stays visible on dark backgrounds.
        if (Const.theme == Theme.DARK) {
            ViewUtils.loadImage(mBinding.image, station.logoDark);
        }else {
            ViewUtils.loadImage(mBinding.image, station.logo);
        }

        String artist = station.nowPlaying.artist;
        String song = station.nowPlaying.song;

        mBinding.artist.setText(artist);
        mBinding.songTitle.setText(song);
    }

    /**
     * Detail and full-player screens hide the bar. Elsewhere it is shown only when playerState is
     * not Idle, and left as it is otherwise; setPlayerViewData hides it when nothing is loaded.
     */
    private void showOrHideBottomPlayerView() {
        Fragment currentFragment =
                getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        if (currentFragment instanceof PlayerFragment
                || currentFragment instanceof SinglePodcastFragment
                || currentFragment instanceof SingleRewardFragment
                || currentFragment instanceof Mojih50Fragment
        ) {
            mBinding.playerView.setVisibility(View.GONE);
        }else {
            if (mNaxiRadioController.getState().playerState != NaxiRadioController.PlayerState.Idle) {
                mBinding.playerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showOrHideBottomNavigationView() {
        // Without config there is no loadData flag to decide from, so the visibility is left
        // unchanged.
        if (mRemoteConfigModel == null) {
            return;
        }
        Fragment currentFragment =
                getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        // PlayerFragment is not in this list, so the navigation stays visible on the full player.
        // It is hidden on the other detail screens and whenever loadData is false.
        if (currentFragment instanceof SinglePodcastFragment
                || currentFragment instanceof SingleRewardFragment
                || currentFragment instanceof Mojih50Fragment
                || !mRemoteConfigModel.loadData
        ) {
            mBinding.bottomNavigation.setVisibility(View.GONE);
        }else {
            mBinding.bottomNavigation.setVisibility(View.VISIBLE);
        }
    }

    private void showOrHideBottomViews() {
        showOrHideBottomPlayerView();
        showOrHideBottomNavigationView();
    }

    /**
     * When isPlayer is true, the layout flags let content extend behind a transparent status bar
     * with light icons. When false, the flags are cleared, the themed background color is set, and
     * dark icons are used only in the LIGHT theme.
     */
    private void updateStatusBar(boolean isPlayer) {
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(
                        getWindow(),
                        getWindow().getDecorView());
        if (isPlayer) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            getWindow().setStatusBarColor(Color.TRANSPARENT);

            windowInsetsController.setAppearanceLightStatusBars(false);
        }else {
            getWindow().getDecorView().setSystemUiVisibility(0);

            getWindow().setStatusBarColor(
                    ContextCompat.getColor(this, R.color.background_color));

            if (Const.theme == Theme.LIGHT) {
                windowInsetsController.setAppearanceLightStatusBars(true);
            }else {
                windowInsetsController.setAppearanceLightStatusBars(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Checked in order. A non-empty back stack is popped. On HOME the app leaves directly
        // unless a connected controller exists, in which case the user picks whether playback
        // continues. On any other tab the app returns to HOME, or leaves if config never loaded.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        }else if (mSelectedItem == BottomNavigationItem.HOME){
            if (mNaxiRadioController == null || !mNaxiRadioController.isConnected()) {
                super.onBackPressed();
            }else {
                showExitDialog();
            }
        }else {
            if (mRemoteConfigModel == null) {
                super.onBackPressed();
            }else {
                onBottomNavItemClick(BottomNavigationItem.HOME);
            }
        }
    }

    /**
     * The positive button leaves with the controller still connected, and the negative button
     * disconnects it first. Both then call the default back handling, which ends the activity
     * because this dialog is only shown when the back stack is empty.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Da li želite da nastavite da slušate radio u pozadini?")
                .setPositiveButton("DA", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    super.onBackPressed();
                })
                .setNegativeButton("NE", (dialogInterface, i) -> {
                    mNaxiRadioController.disconnect();
                    dialogInterface.dismiss();
                    super.onBackPressed();
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onStart, so callbacks reach this activity only while it
        // is started.
        mGetConfigParamsUseCase.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The controller exists only after a config success, hence the null check; the binding is
        // cleared so the views are not held after destruction.
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
        if (mNaxiRadioController != null) {
            mNaxiRadioController.unregisterListener(this);
        }
        mBinding = null;

        super.onDestroy();
    }

    /**
     * The navigation callbacks all target the same container and pass the current config, which is
     * still null before the first load.
     */
    @Override
    public void showPlayerFragment(Station station, StationType stationType) {
        mScreenNavigator.showPlayerFragment(
                mBinding.fragmentContainer,
                station,
                stationType,
                mRemoteConfigModel);
    }

    @Override
    public void showSinglePodcastFragment(Podcast podcast) {
        mScreenNavigator.showSinglePodcast(
                mBinding.fragmentContainer,
                podcast,
                mRemoteConfigModel);
    }

    @Override
    public void showMojih50Fragment() {
        mScreenNavigator.showMojih50(mBinding.fragmentContainer, mRemoteConfigModel);
    }

    @Override
    public void hideSoftKeyboard() {
        // The keyboard is hidden only when some view has focus, because the window token comes
        // from that view.
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View currentFocusedView = getCurrentFocus();

        if (currentFocusedView != null) {
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void showSingleRewardFragment(Gift gift) {
        mScreenNavigator.showSingleReward(mBinding.fragmentContainer, gift);
    }

    @Override
    public void showSearchFragment() {
        mScreenNavigator.showSearchFragment(mBinding.fragmentContainer, mRemoteConfigModel);
    }

    @Override
    public void showFavoritesFragment() {
        mScreenNavigator.showFavoritesFragment(mBinding.fragmentContainer, mRemoteConfigModel);
    }

    /**
     * Both blur views sample rootView with radius 10.
     */
    private void setupBlur() {
        FrameLayout rootView = mBinding.rootView;

        mBinding.blurView.setupWith(rootView, getBlurAlgorithm())
                .setBlurRadius(10);


        mBinding.blurViewBottomNavBar.setupWith(rootView, getBlurAlgorithm())
                .setBlurRadius(10);
    }

    /**
     * Android 12 (S) and later use RenderEffect, earlier versions use RenderScript; each setupWith
     * call gets its own new instance.
     */
    private BlurAlgorithm getBlurAlgorithm() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new RenderEffectBlur()
                : new RenderScriptBlur(this);
    }
}
