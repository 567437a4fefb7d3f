/*
 * Drives the full-screen player for one radio station at a time. It holds a ViewPager of station
 * pages, a play/pause button that swaps with a buffering progress bar, favorite icons, stream
 * bitrate buttons and a bottom sheet with the favorites list. The current station lives in
 * mStationIndex and mStation, which changeStation sets and setScreenLook then paints onto the
 * pager, colors, now-playing text and stream buttons. Play, stop and favorite commands go to the
 * media service as custom actions through the media controller, and its callbacks flow back into
 * updateUiState, updateNowPlaying and setFavButton. Two timers debounce auto-play after swipes and
 * hold back the progress bar's stop until buffering has lasted a while.
 */
package com.torvino.app.naxiradio.ui.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.torvino.app.naxiradio.NaxiApplication;
import com.torvino.app.naxiradio.data.DataContainer;
import com.torvino.app.naxiradio.data.FavoritesManager;
import com.torvino.app.naxiradio.data.NowPlayingManager;
import com.torvino.app.naxiradio.data.PrefsSingleton;
import com.torvino.app.naxiradio.data.Station;
import com.torvino.app.naxiradio.media_playback.NaxiMediaPlaybackService;
import com.torvino.app.naxiradio.ui.fragments.FavoriteListFragment;
import com.torvino.app.naxiradio.ui.fragments.StationPlaceholderFragment;
import com.torvino.app.naxiradio.utils.MyUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.htf.naxi.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives clicks from its own views and list responses from NowPlayingManager, the latter only
 * between onStart and onStop.
 */
public class PlayerMobileActivity extends BaseMediaActivity implements View.OnClickListener, NowPlayingManager.ListResponseCallback
{
    /**
     * Boolean intent extra; when true, the activity does not auto-play once the service connects.
     */
    public static String INTENT_EXTRA_FROM_NOTIFICATION = "from_notification";
    /**
     * Intent extra holding the station index to show; a missing extra yields -1, which
     * changeStation maps to station 0.
     */
    public static String INTENT_EXTRA_STATION_INDEX = "station_index";

    private static final String LOG_TAG = "PlayerActivity";

    /**
     * Milliseconds a page must stay selected before autoPlay runs; each new selection restarts the
     * count, so swiping across three stations less than 700 ms apart restarts playback only for
     * the last one.
     */
    private final int CHANGE_DELAY = 700;
    /**
     * Milliseconds that buffering or connecting must last before a tap on the progress bar may
     * stop playback; buffering reported at 0 ms allows the stop only from 4000 ms on.
     */
    private final int BUFFERING_STOP = 4000;
    /**
     * Alpha of the highlighted stream button; the other two get STREAM_NOT_SELECTED_ALPHA.
     */
    private final float STREAM_SELECTED_ALPHA = 1.0f;
    private final float STREAM_NOT_SELECTED_ALPHA = 0.4f;

    /**
     * Mirrors which favorite icon is shown, so setFavButton animates only on a real change.
     */
    private boolean isFaved;
    /**
     * Set to true from the buffering timer's thread and reset by destroyBufferingTimer;
     * onProgressBarClick stops playback only while it is true.
     */
    private boolean canStopWithProgressBar;
    /**
     * True until the first service connection has auto-played; false from the start when opened
     * from the notification.
     */
    private boolean isNewActivity;
    /**
     * Index of the shown station; -1 only before changeStation first runs in onCreate, which maps
     * -1 to 0.
     */
    private int mStationIndex = -1;
    /**
     * Selected stream bitrate, compared against 48, 64 and 128; loaded from and saved through
     * PrefsSingleton.
     */
    private int mDefaultStream;
    private Station mStation;
    /**
     * Schedules the delayed autoPlay after a page change; a fresh Timer is made on every start and
     * the field is nulled on destroy, since a cancelled Timer cannot take new tasks.
     */
    private Timer mChangeDelayTimer;
    /**
     * Schedules the switch of canStopWithProgressBar and is replaced and nulled the same way as
     * mChangeDelayTimer.
     */
    private Timer mBufferingTimer;
    private Tracker mTracker;

    private ViewPager mViewPager;
    private CoordinatorLayout mCoordinatorLayout;
    private ImageView mBackgroundIV;
    private ImageView mBackIV;
    private ImageView mSwipeLeftIV;
    private ImageView mSwipeRightIV;
    private ImageView mFavoriteIV;
    private ImageView mFavoriteFullIV;
    private ImageView mPlayPauseIV;
    private ProgressBar mProgressBar;
    private ViewGroup mBottomSheet;

    private ImageView mFavoriteListIV;

    //stream buttons
    private ImageView mStream48IV;
    private ImageView mStream64IV;
    private ImageView mStream128IV;

    private TextView mNowPlayingTV;

    private StationPlaceholderFragment.StationSectionAdapter mStationSectionAdapter;
    /**
     * Controls the favorites sheet; built in initialise from mBottomSheet, and its state is read
     * by onBackPressed, openCloseBottomSheet and onFavoriteAdded.
     */
    public BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Fragment placed in the bottom sheet by setBottomSheetFragment during onCreate, so onStart
     * and later callbacks can use it.
     */
    private FavoriteListFragment mFavoriteListFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_mobile);

        // Used only by sendStreamEventToAnalytics.
        mTracker = ((NaxiApplication)getApplication()).getDefaultTracker();
        /* auto-play on service connection only when the activity was not opened from the notification */
        isNewActivity = !getIntent().getBooleanExtra(INTENT_EXTRA_FROM_NOTIFICATION, false);

        /* the starting intent may carry the station index to show */
        changeStation(getIntent().getIntExtra(INTENT_EXTRA_STATION_INDEX, mStationIndex));

        // Order matters: views must be found before initialise builds the sheet behavior from
        // mBottomSheet, and the fragment is created before setViewPager, whose setScreenLook
        // recolors it; listeners are attached last.
        initComponents();
        initialise();
        setBottomSheetFragment();
        setViewPager();
        listeners();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Recolors the favorites list for the current station; this is also where the colors land
        // if the first attempt in setScreenLook found no fragment views.
        mFavoriteListFragment.updateFragmentColors(mStation.getBackgroundColor(this));
        // Registers onListResponse with NowPlayingManager; onStop removes it again.
        NowPlayingManager.getInstance(getApplicationContext()).registerListChecking(this);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Both entrance animations replay on every resume, using the current isFaved and station
        // index.
        animateFavoritesButton();
        animateSwipeIndicators();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Removes the callback added in onStart, so no list responses arrive while stopped.
        NowPlayingManager.getInstance(getApplicationContext()).unregisterListChecking(this);
    }

    @Override
    protected void onDestroy()
    {
        // Cancels both timers before teardown so no delayed autoPlay or buffering flag task
        // remains scheduled.
        destroyChangeDelayTimer();
        destroyBufferingTimer();
        super.onDestroy();
    }

    @Override
    protected void onServiceConnected()
    {
        // Auto-play happens only on the first connection of a freshly opened activity; clearing
        // the flag sends later connections down the restart path, which only resyncs the UI with
        // the service.
        if (isNewActivity)
        {
            play();
            isNewActivity = false;
            Log.d(LOG_TAG, "AutoPlay on new Activity created");
        } else
        {
            onActivityRestart();
        }

        // Syncs the play button and progress bar to the service's current state right after
        // connecting; setScreenLook then repaints for the station, which onActivityRestart may
        // have changed.
        updateUiState(getMediaControllerCompat().getPlaybackState().getState());

        setScreenLook();
    }

    /**
     * Resyncs with the service when the activity comes back. If the service reports a different,
     * non-default station, the pager jumps to it; otherwise only the favorite icon and list are
     * refreshed for the current song.
     */
    private void onActivityRestart()
    {
        MediaMetadataCompat metadata = null;
        // Metadata stays null when there is no controller or no metadata, which
        // shouldReactOnMetadataChange treats as no change.
        if (getMediaControllerCompat() != null && getMediaControllerCompat().getMetadata() != null)
        {
            metadata = getMediaControllerCompat().getMetadata();
        }

        if (shouldReactOnMetadataChange(metadata))
        {
            int trackNumber = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
            // Moving the pager to another item fires onPageSelected, which changes the station,
            // repaints and starts the change-delay timer.
            mViewPager.setCurrentItem(trackNumber);

        } else
        {
            // favoriteIndex gives -1 when the song is not a favorite, so any other index shows the
            // full icon.
            setFavButton(FavoritesManager.getInstance().favoriteIndex(getApplicationContext(), mStation.getNowPlaying()) != -1);
            // Redraws the whole favorites list.
            mFavoriteListFragment.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void enableTransportControls()
    {
        // Only clickability changes; the icon keeps its look.
        mPlayPauseIV.setClickable(true);
    }

    @Override
    protected void disableTransportControls()
    {
        mPlayPauseIV.setClickable(false);
    }

    @Override
    protected void onPlaybackStateChanged(PlaybackStateCompat state)
    {
        // The buttons are updated first, then the buffering timer is started or cleared.
        updateUiState(state.getState());

        // Each buffering or connecting report restarts the count: buffering at 0 ms and again at
        // 3000 ms enables the stop only from 7000 ms. Any other state clears the flag at once.
        if (state.getState() == PlaybackStateCompat.STATE_BUFFERING || state.getState() == PlaybackStateCompat.STATE_CONNECTING)
        {
            startBufferingTimer();
        } else
        {
            destroyBufferingTimer();
        }

    }

    @Override
    protected void onMetadataChanged(MediaMetadataCompat metadata)
    {
        // The subtitle carries the now-playing text and is applied even when the station stays the
        // same.
        String nowPlaying = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE);
        updateNowPlaying(nowPlaying);

        // Only non-default metadata for another station moves the player: showing station 2 and
        // receiving track number 3 switches to station 3 and repaints.
        if (shouldReactOnMetadataChange(metadata))
        {
            int trackNumber = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
            changeStation(trackNumber);
            setScreenLook();
        }
    }

    /**
     * Returns true only when the metadata is non-null, is not flagged as the service's default
     * metadata, and its track number differs from mStationIndex; track numbers are used as station
     * indexes.
     */
    private boolean shouldReactOnMetadataChange(MediaMetadataCompat metadata)
    {
        boolean react = false;
        if (metadata != null)
        {
            int trackNumber = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER);
            boolean isDefaultMetadata = (metadata.getLong(NaxiMediaPlaybackService.METADATA_KEY_DEFAULT) == NaxiMediaPlaybackService.DEFAULT_METADATA);
            if (!isDefaultMetadata && mStationIndex != trackNumber)
            {
                react = true;
            }
        }

        return react;
    }

    @Override
    protected void isFavorite(String nowPlaying, boolean isFav)
    {
        // Ignores answers about any song other than the current station's now-playing text,
        // compared case-insensitively.
        if (mStation.getNowPlaying().equalsIgnoreCase(nowPlaying))
        {
            setFavButton(isFav);
        }
    }

    @Override
    protected void onFavoriteChanged(String nowPlaying, int removedIndex, int addedIndex, boolean isFav)
    {
        if (mStation.getNowPlaying().equalsIgnoreCase(nowPlaying))
        {
            setFavButton(isFav);
        }

        // A removedIndex of -1 means nothing was removed, so the change is handled as an addition
        // at addedIndex.
        if (removedIndex != -1)
        {
            onFavoriteRemoved(removedIndex);
        } else
        {
            onFavoriteAdded(addedIndex);
        }
    }

    @Override
    public void onClick(View v)
    {

        // Both favorite icons share one handler because setFavButton keeps only one of them
        // visible; the stream buttons pass their bitrate in kbps.
        switch (v.getId())
        {
            case R.id.player_backIV:
                onBackPressed();
                break;
            case R.id.player_favoriteIV:
            case R.id.player_favoriteFullIV:
                onFavoriteClicked();
                break;
            case R.id.player_favoriteListIV:
                openCloseBottomSheet();
                break;
            case R.id.player_progressBar:
                onProgressBarClick();
                break;
            case R.id.player_playPauseIV:
                playPausePlayer();
                break;
            case R.id.player_48k_IV:
                changeStream(48);
                break;
            case R.id.player_64k_IV:
                changeStream(64);
                break;
            case R.id.player_128k_IV:
                changeStream(128);
                break;
        }
    }

    @Override
    public void onBackPressed()
    {

        // Back first collapses an open favorites sheet; otherwise it starts MainActivity and
        // finishes this one instead of relying on the back stack.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
        {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else
        {
            startActivity(new Intent(PlayerMobileActivity.this, MainActivity.class));
            finish();
        }
    }


    @Override
    public void onListResponse(ArrayList<Integer> changedIndexes, int success, int errors)
    {
        int playbackState = getPlaybackState();
        // Only while nothing plays is the now-playing text taken from the refreshed station data;
        // during playback onMetadataChanged supplies it.
        if (playbackState == PlaybackStateCompat.STATE_STOPPED || playbackState == PlaybackStateCompat.STATE_NONE)
        {
            updateNowPlaying(mStation.getNowPlaying());
        }
    }

    /**
     * Looks up every view used later; it must run before any method that touches them.
     */
    private void initComponents()
    {
        mViewPager = findViewById(R.id.player_station_containerVP);

        mBottomSheet = findViewById(R.id.player_bottomSheet_container);

        mCoordinatorLayout = findViewById(R.id.player_coordinatorLayout);

        mBackgroundIV = findViewById(R.id.player_background_filterIV);

        mBackIV = findViewById(R.id.player_backIV);

        mSwipeLeftIV = findViewById(R.id.player_swipeLeftIV);
        mSwipeRightIV = findViewById(R.id.player_swipeRightIV);

        mFavoriteIV = findViewById(R.id.player_favoriteIV);
        mFavoriteFullIV = findViewById(R.id.player_favoriteFullIV);
        mFavoriteListIV = findViewById(R.id.player_favoriteListIV);

        mPlayPauseIV = findViewById(R.id.player_playPauseIV);
        mProgressBar = findViewById(R.id.player_progressBar);

        mStream48IV = findViewById(R.id.player_48k_IV);
        mStream64IV = findViewById(R.id.player_64k_IV);
        mStream128IV = findViewById(R.id.player_128k_IV);

        mNowPlayingTV = findViewById(R.id.player_nowPlayingTV);
    }

    private void initialise()
    {
        // Needs mBottomSheet from initComponents.
        mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);

        // The saved bitrate drives updateStreamButtonsUI and the early return in changeStream.
        mDefaultStream = PrefsSingleton.getDefaultStream(this);

        // The start methods replace these timers with fresh ones before scheduling any task.
        mChangeDelayTimer = new Timer();

        mBufferingTimer = new Timer();
    }

    private void setBottomSheetFragment()
    {
        mFavoriteListFragment = new FavoriteListFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragment commits are asynchronous, so the fragment's views may not exist yet when
        // setScreenLook first runs.
        ft.replace(R.id.player_bottomSheet_container, mFavoriteListFragment);
        ft.commit();
    }

    private void setViewPager()
    {
        mStationSectionAdapter = new StationPlaceholderFragment.StationSectionAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mStationSectionAdapter);
        // Runs before the listener below is added, so placing the pager on the initial station
        // does not start the change-delay timer.
        setScreenLook();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            public void onPageScrollStateChanged(int state)
            {
            }

            public void onPageSelected(int position)
            {
                // The timer starts before the station changes; 700 ms later autoPlay uses whatever
                // mStationIndex is current then.
                startChangeDelayTimer();
                changeStation(position);
                // setScreenLook's setCurrentItem targets the page just selected, so it does not
                // fire this listener again.
                setScreenLook();
            }
        });
    }

    private void listeners()
    {
        mBackIV.setOnClickListener(this);
        mPlayPauseIV.setOnClickListener(this);
        mProgressBar.setOnClickListener(this);

        mFavoriteIV.setOnClickListener(this);
        mFavoriteFullIV.setOnClickListener(this);
        mFavoriteListIV.setOnClickListener(this);

        mStream48IV.setOnClickListener(this);
        mStream64IV.setOnClickListener(this);
        mStream128IV.setOnClickListener(this);

        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                // When the sheet opens with the list visible and its first item fully shown, the
                // list is scrolled so item 0 sits one pixel above the top.
                if (newState == BottomSheetBehavior.STATE_EXPANDED && mFavoriteListFragment.mFavoriteRV.getVisibility() == View.VISIBLE
                        && mFavoriteListFragment.mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)
                {
                    mFavoriteListFragment.mLayoutManager.scrollToPositionWithOffset(0, -1);
                }

                // Collapsing the sheet also collapses the fragment's search.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    mFavoriteListFragment.collapseSearch();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {

            }
        });
    }

    /**
     * Only sends CUSTOM_ACTION_FAVORITE with the station index; the icon changes later, when
     * isFavorite or onFavoriteChanged reports back.
     */
    private void onFavoriteClicked()
    {
        Bundle extras = new Bundle();
        extras.putInt(NaxiMediaPlaybackService.EXTRA_STATION_INDEX, mStation.getStationIndex());

        getMediaControllerCompat().getTransportControls().sendCustomAction(NaxiMediaPlaybackService.CUSTOM_ACTION_FAVORITE, extras);
    }

    private void onFavoriteAdded(int position)
    {
        // The list updates in every case; the snackbar offering to open the list appears only when
        // the sheet is not expanded.
        mFavoriteListFragment.onFavoriteAdded(position);

        if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
        {
            setSnackbar(R.string.msg_song_saved, Snackbar.LENGTH_SHORT).setAction(R.string.msg_action_open_list, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openCloseBottomSheet();
                }
            }).show();
        }
    }

    private void onFavoriteRemoved(final int indexBeforeChange)
    {
        // The same index is captured for the undo action and sent back with
        // CUSTOM_ACTION_UNDO_FAVORITE if undo is tapped within the long snackbar.
        mFavoriteListFragment.onFavoriteRemoved(indexBeforeChange);

        Snackbar snackbar = setSnackbar(R.string.msg_song_removed, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.msg_action_undo, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                undoFavoriteRemoving(indexBeforeChange);
            }
        });

        snackbar.show();
    }

    /**
     * Sends the position the favorite had before removal; the list and snackbar update once
     * onFavoriteChanged reports the removal.
     */
    public void removeFavorite(int indexBeforeChange)
    {
        Bundle extras = new Bundle();
        extras.putInt(NaxiMediaPlaybackService.EXTRA_REMOVE_FAVORITE_INDEX, indexBeforeChange);

        getMediaControllerCompat().getTransportControls().sendCustomAction(NaxiMediaPlaybackService.CUSTOM_ACTION_REMOVE_FAVORITE, extras);
    }

    private void undoFavoriteRemoving(int indexBeforeChange)
    {
        Bundle extras = new Bundle();
        extras.putInt(NaxiMediaPlaybackService.EXTRA_UNDO_FAVORITE_INDEX, indexBeforeChange);

        getMediaControllerCompat().getTransportControls().sendCustomAction(NaxiMediaPlaybackService.CUSTOM_ACTION_UNDO_FAVORITE, extras);
    }

    /**
     * Expanded collapses; any other state, dragging or settling included, expands.
     */
    public void openCloseBottomSheet()
    {
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
        {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else
        {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Stops only after the buffering timer has set canStopWithProgressBar and the service is still
     * buffering or connecting; earlier taps do nothing.
     */
    private void onProgressBarClick()
    {
        int playbackState = getMediaControllerCompat().getPlaybackState().getState();
        if (canStopWithProgressBar && (playbackState == PlaybackStateCompat.STATE_BUFFERING || playbackState == PlaybackStateCompat.STATE_CONNECTING))
        {
            stop();
        }
    }

    private void playPausePlayer()
    {
        // Resets canStopWithProgressBar, so the user's own tap starts the stop permission over.
        destroyBufferingTimer();

        int playbackState = getMediaControllerCompat().getPlaybackState().getState();
        // Playing or buffering stops; every other state, connecting included, sends a new play
        // request.
        if (playbackState == PlaybackStateCompat.STATE_PLAYING || playbackState == PlaybackStateCompat.STATE_BUFFERING)
        {
            stop();
        } else
        {
            play();
        }
    }

    /**
     * Restarts the stream only when it is already playing or buffering, so a new station or
     * bitrate applies without starting playback from idle; a missing controller counts as
     * STATE_NONE.
     */
    private void autoPlay()
    {
        int playbackState = PlaybackStateCompat.STATE_NONE;
        if (getMediaControllerCompat() != null)
        {
            playbackState = getMediaControllerCompat().getPlaybackState().getState();
        }

        if (playbackState == PlaybackStateCompat.STATE_PLAYING || playbackState == PlaybackStateCompat.STATE_BUFFERING)
        {
            play();
        }
    }

    private void play()
    {
        // Offline, no command is sent; instead a snackbar offers the Wi-Fi settings.
        if (MyUtils.isOnline(getApplicationContext()))
        {
            Bundle extras = new Bundle();
            // The service is told by index which station to play.
            extras.putInt(NaxiMediaPlaybackService.EXTRA_STATION_INDEX, mStationIndex);
            getMediaControllerCompat().getTransportControls().sendCustomAction(NaxiMediaPlaybackService.CUSTOM_ACTION_PLAY, extras);
        } else
        {
            Snackbar result = setSnackbar(R.string.msg_no_internet, Snackbar.LENGTH_LONG);
            result.setAction(R.string.msg_action_network_settings, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
            result.show();
        }
    }


    private void stop()
    {
        // Both timers are cancelled so neither a pending autoPlay nor the progress-bar flag
        // outlives the stop.
        destroyChangeDelayTimer();
        destroyBufferingTimer();

        getMediaControllerCompat().getTransportControls().stop();
    }

    /**
     * Repaints everything that depends on mStation and mStationIndex, so changeStation must run
     * first.
     */
    private synchronized void setScreenLook()
    {
        updateNowPlaying(mStation.getNowPlaying());
        mViewPager.setCurrentItem(mStationIndex);

        // One color tints the background image and the layout, and the status bar from Lollipop
        // on.
        int color = ResourcesCompat.getColor(getResources(), mStation.backgroundColorResource, null);
        mBackgroundIV.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        mCoordinatorLayout.setBackgroundColor(color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }

        // The 64 kbps button exists only on station 0: it animates in on entering station 0 and
        // out on leaving it, and the visibility checks stop the animation replaying when nothing
        // changed.
        if (mStationIndex == 0 && mStream64IV.getVisibility() == View.GONE)
        {
            mStream64IV.setVisibility(View.VISIBLE);
            animate64(true);
        }

        if (mStationIndex != 0 && mStream64IV.getVisibility() == View.VISIBLE)
        {
            animate64(false);
            mStream64IV.setVisibility(View.GONE);
        }

        updateStreamButtonsUI();

        // The fragment's views may not exist yet on the first call from onCreate; the exception is
        // only logged, and onStart applies the colors again.
        try
        {
            mFavoriteListFragment.updateFragmentColors(mStation.getBackgroundColor(this));
        } catch (NullPointerException exc)
        {
            Log.d(LOG_TAG, "Unable to change ToolbarColor because it doesn't exist yet");
            exc.printStackTrace();
        }
    }

    /**
     * Debounces auto-play: any pending task is cancelled, then a new one is scheduled CHANGE_DELAY
     * ms later.
     */
    private void startChangeDelayTimer()
    {
        destroyChangeDelayTimer();

        mChangeDelayTimer = new Timer();
        mChangeDelayTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {

                // TimerTask runs on the timer's background thread, so autoPlay is posted to the UI
                // thread through a view.
                mNowPlayingTV.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        autoPlay();

                    }
                });
            }
        }, CHANGE_DELAY);
    }

    private void destroyChangeDelayTimer()
    {
        if (mChangeDelayTimer != null)
        {
            mChangeDelayTimer.cancel();
            mChangeDelayTimer.purge();
            mChangeDelayTimer = null;
        }
    }

    private void startBufferingTimer()
    {
        // Any earlier timer is cancelled first, so the 4000 ms count starts from the latest call.
        destroyBufferingTimer();


        mBufferingTimer = new Timer();
        mBufferingTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // Runs on the timer thread and changes only the flag, no views.
                canStopWithProgressBar = true;
            }
        }, BUFFERING_STOP);
    }

    private void destroyBufferingTimer()
    {
        // The flag is reset before cancelling, so the progress bar cannot stop playback until a
        // full new delay has passed.
        canStopWithProgressBar = false;

        if (mBufferingTimer != null)
        {
            mBufferingTimer.cancel();
            mBufferingTimer.purge();
            mBufferingTimer = null;
        }
    }

    private synchronized void updateUiState(int playbackState)
    {
        // Buffering and connecting swap the button for the progress bar; playing shows pause;
        // none, stopped and paused show play; any other state leaves the views as they are.
        switch (playbackState)
        {
            case PlaybackStateCompat.STATE_PLAYING:
                mPlayPauseIV.setImageResource(R.drawable.ic_naxi_pause);
                mProgressBar.setVisibility(View.GONE);
                mPlayPauseIV.setVisibility(View.VISIBLE);
                break;
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
                mPlayPauseIV.setImageResource(R.drawable.ic_naxi_play);
                mProgressBar.setVisibility(View.GONE);
                mPlayPauseIV.setVisibility(View.VISIBLE);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                mPlayPauseIV.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateNowPlaying(final String nowPlaying)
    {
        // Only a case-insensitive change of text starts the swap, so repeated identical text does
        // nothing.
        if (!mNowPlayingTV.getText().toString().equalsIgnoreCase(nowPlaying))
        {
            Animation animation = AnimationUtils.loadAnimation(PlayerMobileActivity.this, R.anim.drawdown_now_playing);
            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {

                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // The text is replaced when the draw-down animation ends, and is then drawn
                    // back up.
                    mNowPlayingTV.setText(nowPlaying);
                    mNowPlayingTV.startAnimation(AnimationUtils.loadAnimation(PlayerMobileActivity.this, R.anim.drawup_now_playing));
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });
            mNowPlayingTV.startAnimation(animation);

            // The favorite icon follows the new text right away, before the text animation
            // finishes.
            setFavButton(FavoritesManager.getInstance().favoriteIndex(getApplicationContext(), nowPlaying) != -1);
        }
    }

    /**
     * Each branch does nothing when isFaved already matches, so repeated calls do not replay
     * animations.
     */
    public synchronized void setFavButton(boolean isFav)
    {
        if (isFav)
        {
            if (!isFaved)
            {
                isFaved = true;

                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fav_selected);
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        // When selecting, the full icon animates first and the icons swap only at
                        // the end.
                        mFavoriteFullIV.setVisibility(View.VISIBLE);
                        mFavoriteIV.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });
                mFavoriteFullIV.requestLayout();
                mFavoriteFullIV.startAnimation(animation);
            }
        } else
        {
            if (isFaved)
            {
                isFaved = false;

                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fav_unselected);
                animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        // When deselecting, the icons swap as the animation starts, while the
                        // animation runs on the now hidden full icon.
                        mFavoriteFullIV.setVisibility(View.GONE);
                        mFavoriteIV.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });
                mFavoriteFullIV.startAnimation(animation);
            }
        }
    }


    /**
     * -1 selects station 0, the current index is ignored, and any other value loads that station
     * from DataContainer; starting without the intent extra passes -1 and shows station 0.
     */
    private synchronized void changeStation(int trackNumber)
    {
        if (trackNumber == -1)
        {
            mStationIndex = 0;
            mStation = DataContainer.getStation(0);
        } else if (trackNumber != mStationIndex)
        {
            mStationIndex = trackNumber;
            mStation = DataContainer.getStation(trackNumber);
        }
    }

    private void changeStream(int stream)
    {
        // Tapping the bitrate that is already selected does nothing, not even a UI refresh.
        if (stream == mDefaultStream)
        {
            return;
        }

        //save new stream type and restart streaming if it is playing
        if (stream == 48 || stream == 128 || stream == 64)
        {
            // The value returned by PrefsSingleton becomes the new selection.
            mDefaultStream = PrefsSingleton.changeDefaultStream(getApplicationContext(), stream);
            sendStreamEventToAnalytics(stream);
            autoPlay();
        }
        // Also runs for a value outside the three, reapplying the current highlight.
        updateStreamButtonsUI();
    }

    /**
     * Highlights one button from mDefaultStream: 128 wins on any station, 64 only on station 0,
     * and every other case falls to 48, so a saved 64 on station 3 highlights 48.
     */
    private void updateStreamButtonsUI()
    {
        if (mDefaultStream == 128)
        {
            //128 selected
            mStream128IV.setAlpha(STREAM_SELECTED_ALPHA);
            mStream64IV.setAlpha(STREAM_NOT_SELECTED_ALPHA);
            mStream48IV.setAlpha(STREAM_NOT_SELECTED_ALPHA);
        } else
        {
            if (mStationIndex == 0 && mDefaultStream == 64)
            {
                //64 selected, only available on the first station
                mStream128IV.setAlpha(STREAM_NOT_SELECTED_ALPHA);
                mStream64IV.setAlpha(STREAM_SELECTED_ALPHA);
                mStream48IV.setAlpha(STREAM_NOT_SELECTED_ALPHA);
            } else
            {
                //48 selected
                mStream128IV.setAlpha(STREAM_NOT_SELECTED_ALPHA);
                mStream64IV.setAlpha(STREAM_NOT_SELECTED_ALPHA);
                mStream48IV.setAlpha(STREAM_SELECTED_ALPHA);
            }
        }
    }

    /**
     * Showing makes the 64 button visible before it fades in while 48 and 128 slide out; hiding
     * starts the reverse animations and sets the button gone right away.
     */
    private void animate64(boolean show)
    {
        if (show)
        {
            mStream64IV.setVisibility(View.VISIBLE);
            mStream48IV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_48));
            mStream64IV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_64));
            mStream128IV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_128));
        } else
        {
            mStream48IV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_48));
            mStream64IV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out_64));
            mStream128IV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_128));
            mStream64IV.setVisibility(View.GONE);
        }
    }

    /**
     * On resume the visible favorite icon slides in; when isFaved, the full icon is made visible
     * first.
     */
    private void animateFavoritesButton()
    {
        Animation animationFavorite = AnimationUtils.loadAnimation(this, R.anim.slide_favorite_button);
        if (isFaved)
        {
            mFavoriteFullIV.setVisibility(View.VISIBLE);
            mFavoriteIV.setVisibility(View.GONE);
            mFavoriteFullIV.startAnimation(animationFavorite);
        } else
        {
            mFavoriteIV.startAnimation(animationFavorite);
        }
        mFavoriteListIV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_favorite_list_button));
    }

    /**
     * Flashes the swipe arrows: left only when a previous station exists, right only when a next
     * one does, and both are hidden again when the animation ends.
     */
    private void animateSwipeIndicators()
    {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_out_swipe_indicators);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                if (mStationIndex != 0)
                {
                    mSwipeLeftIV.setVisibility(View.VISIBLE);
                } else
                {
                    mSwipeLeftIV.setVisibility(View.GONE);
                }

                // With five stations and index 4, only the left arrow shows.
                if (mStationIndex != DataContainer.getStationList().size() - 1)
                {
                    mSwipeRightIV.setVisibility(View.VISIBLE);
                } else
                {
                    mSwipeRightIV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                mSwipeLeftIV.setVisibility(View.GONE);
                mSwipeRightIV.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        // One animation object drives both arrows, which is why its start and end callbacks set
        // both.
        if (mStationIndex > 0)
        {
            mSwipeLeftIV.startAnimation(animation);
        }

        if (mStationIndex < DataContainer.getStationList().size() - 1)
        {
            mSwipeRightIV.startAnimation(animation);
        }
    }

    /**
     * Returns the styled but unshown snackbar; callers add any action and call show themselves.
     */
    public Snackbar setSnackbar(int textId, int duration)
    {
        Snackbar snackbar = Snackbar.make(mCoordinatorLayout, textId, duration);
        snackbar.setActionTextColor(ResourcesCompat.getColor(getResources(), R.color.colorMaterialOrangeA700, null));
        TextView text = snackbar.getView().findViewById(R.id.snackbar_text);
        text.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorWhite, null));

        return snackbar;
    }

    /**
     * Maps the bitrate to a Google Analytics label and a Fabric Answers value, then sends both
     * events; any value other than 48, 64 or 128 leaves both strings empty.
     */
    private void sendStreamEventToAnalytics(int stream)
    {
        String analyticsLabel = "";
        String fabricStreamEventValue = "";
        switch (stream)
        {
            case 128:
                analyticsLabel = getString(R.string.google_analytics_stream_event_label_128);
                fabricStreamEventValue = getString(R.string.fabric_answers_stream_event_128);
                break;
            case 64:
                analyticsLabel = getString(R.string.google_analytics_stream_event_label_64);
                fabricStreamEventValue = getString(R.string.fabric_answers_stream_event_64);
                break;
            case 48:
                analyticsLabel = getString(R.string.google_analytics_stream_event_label_48);
                fabricStreamEventValue = getString(R.string.fabric_answers_stream_event_48);
                break;
        }

        Log.i(LOG_TAG, "Google-AnalyticsSetting favorite event: " + analyticsLabel);
        // Create a new hit builder to construct the hit with the given parameters then build the hit
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.google_analytics_stream_event_category))
                .setAction(getString(R.string.google_analytics_stream_event_action))
                .setLabel(analyticsLabel)
                .build()
        );

        // Fabric is set up with Answers here if it is not yet initialized, before
        // Answers.getInstance() logs the event.
        if (!Fabric.isInitialized())
        {
            Fabric.with(this, new Answers());
        }
        Answers.getInstance().logCustom(new CustomEvent(getString(R.string.fabric_answers_stream_event_name))
                .putCustomAttribute(getString(R.string.fabric_answers_stream_event_key), fabricStreamEventValue));
    }
}
