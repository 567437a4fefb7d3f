/*
 * Base class for activities that control the playback service through a media browser connection.
 * onCreate builds the browser, onStart connects it and onStop unregisters the callbacks and
 * disconnects. When the connection succeeds, a MediaControllerCompat is attached to the activity,
 * session callbacks are routed to abstract hooks and transport controls are enabled. Subclasses
 * supply those hooks and read playback state through the protected helpers, which return defaults
 * whenever no controller exists.
 */
package com.torvino.app.naxiradio.ui.activities;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.torvino.app.naxiradio.media_playback.NaxiMediaPlaybackService;

public abstract class BaseMediaActivity extends AppCompatActivity {

    private static final String LOG_TAG = "BaseMediaActivity";

    protected MediaBrowserCompat mMediaBrowser;
    protected MediaBrowserCompat.ConnectionCallback mConnectionCallbacks;
    protected MediaControllerCompat.Callback mControllerCallback;

    /**
     * Local copies of the session state codes, so that subclasses can compare states without
     * importing PlaybackStateCompat.
     */
    protected final int STATE_NONE = PlaybackStateCompat.STATE_NONE;
    protected final int STATE_PLAYING = PlaybackStateCompat.STATE_PLAYING;
    protected final int STATE_BUFFERING = PlaybackStateCompat.STATE_BUFFERING;
    protected final int STATE_PAUSED = PlaybackStateCompat.STATE_PAUSED;
    protected final int STATE_STOPPED = PlaybackStateCompat.STATE_STOPPED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Allow vector drawables from resources on older API levels
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The browser is only created here; it does not connect until onStart.
        setupMediaBrowserConnection();
    }

    private void setupMediaBrowserConnection() {
        mMediaBrowser = new MediaBrowserCompat(
                this,
                new ComponentName(this, NaxiMediaPlaybackService.class),
                getConnectionCallbacks(),
                null);
    }

    /**
     * Created once, so the browser is always given the same callback instance.
     */
    private MediaBrowserCompat.ConnectionCallback getConnectionCallbacks() {
        if (mConnectionCallbacks == null) {
            mConnectionCallbacks = new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    Log.d(LOG_TAG, "Connected to MediaBrowserService");
                    try {
                        // Runs only after the browser has connected, so setMediaController returns
                        // a controller here rather than null.
                        setMediaController()
                                .registerCallback(getControllerCallbacks());

                        enableTransportControls();
                        // The subclass hook runs last, after the controller is attached and its
                        // callbacks are registered, so the hook can query state.
                        BaseMediaActivity.this.onServiceConnected();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(LOG_TAG, "RemoteException, Controller not created");
                    }
                }

                @Override
                public void onConnectionSuspended() {
                    super.onConnectionSuspended();
                    // Controls are disabled before the subclass hook runs, and the same order is
                    // used for a failed connection.
                    disableTransportControls();
                    BaseMediaActivity.this.onServiceConnectionSuspended();
                    Log.e(LOG_TAG, "The Service has crashed");
                }

                @Override
                public void onConnectionFailed() {
                    super.onConnectionFailed();
                    disableTransportControls();
                    BaseMediaActivity.this.onServiceConnectionFailed();
                    Log.e(LOG_TAG, "The Service has refused our connection");
                }
            };
        }
        return mConnectionCallbacks;
    }

    /**
     * Recreates the browser if it is missing, so connect and disconnect never see null.
     */
    private MediaBrowserCompat getMediaBrowser() {
        if (mMediaBrowser == null) {
            setupMediaBrowserConnection();
        }
        return mMediaBrowser;
    }

    /**
     * Returns null when the browser is not connected; otherwise it attaches a new controller to
     * the activity, where later getMediaController(this) calls find it.
     */
    private MediaControllerCompat setMediaController() throws RemoteException {
        MediaControllerCompat mediaController = null;
        if (getMediaBrowser().isConnected()) {
            MediaSessionCompat.Token token = getMediaBrowser().getSessionToken();
            mediaController = new MediaControllerCompat(this, token);
            MediaControllerCompat.setMediaController(this, mediaController);
        }
        return mediaController;
    }

    /**
     * One callback instance is kept so that onStop can unregister exactly what onConnected
     * registered.
     */
    private MediaControllerCompat.Callback getControllerCallbacks() {
        if (mControllerCallback == null) {
            mControllerCallback = new MediaControllerCompat.Callback() {
                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {
                    BaseMediaActivity.this.onPlaybackStateChanged(state);
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    super.onMetadataChanged(metadata);
                    BaseMediaActivity.this.onMetadataChanged(metadata);
                }

                @Override
                public void onSessionEvent(String event, Bundle extras) {
                    // Unpacks the favorite events into typed arguments for the hooks; missing int
                    // extras arrive as 0 and missing booleans as false.
                    switch (event) {
                        case NaxiMediaPlaybackService.EVENT_IS_FAVORITE: {
                            isFavorite(
                                    extras.getString(NaxiMediaPlaybackService.EXTRA_NOW_PLAYING_FAVORITE),
                                    extras.getBoolean(NaxiMediaPlaybackService.EXTRA_IS_FAVORITE));
                            break;
                        }
                        case NaxiMediaPlaybackService.EVENT_CHANGE_FAVORITE: {
                            onFavoriteChanged(
                                    extras.getString(NaxiMediaPlaybackService.EXTRA_NOW_PLAYING_FAVORITE),
                                    extras.getInt(NaxiMediaPlaybackService.EXTRA_FAVORITE_INDEX_BEFORE_CHANGE),
                                    extras.getInt(NaxiMediaPlaybackService.EXTRA_FAVORITE_INDEX_AFTER_CHANGE),
                                    extras.getBoolean(NaxiMediaPlaybackService.EXTRA_IS_FAVORITE));
                            break;
                        }
                        default: {
                            super.onSessionEvent(event, extras);
                            break;
                        }
                    }

                }
            };
        }
        return mControllerCallback;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting on each start makes onConnected run again, which rebuilds the controller and
        // re-registers the callbacks.
        getMediaBrowser().connect();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stop receiving controller callbacks while the activity is stopped
        if (MediaControllerCompat.getMediaController(this) != null) {
            // The null check skips unregistering when the connection never completed and no
            // controller was attached.
            getMediaControllerCompat()
                    .unregisterCallback(getControllerCallbacks());
        }

        getMediaBrowser().disconnect();
    }

    /**
     * Returns the attached controller or tries to create one; the result is null while the browser
     * is disconnected or creation fails.
     */
    protected MediaControllerCompat getMediaControllerCompat() {
        MediaControllerCompat mediaControllerCompat =
                MediaControllerCompat.getMediaController(this);
        if (mediaControllerCompat != null) {
            return mediaControllerCompat;
        } else {
            try {
                return setMediaController();
            } catch (RemoteException e) {
                Log.e(LOG_TAG, "RemoteException, MediaController not created", e);
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Falls back to STATE_NONE when no controller is available.
     */
    protected int getPlaybackState() {
        int playbackState = STATE_NONE;
        // The controller is null while the media browser is not connected.
        MediaControllerCompat mediaController = getMediaControllerCompat();
        if (mediaController != null) {
            playbackState = mediaController.getPlaybackState().getState();
        }
        return playbackState;
    }

    /**
     * Counts buffering as playing, so a stream that is still loading reads as playing.
     */
    protected boolean isPlaying() {
        boolean isPlaying = false;
        MediaControllerCompat mediaController = getMediaControllerCompat();
        if (mediaController != null) {
            int state = getPlaybackState();
            if (state == PlaybackStateCompat.STATE_BUFFERING ||
                    state == PlaybackStateCompat.STATE_PLAYING) {
                isPlaying = true;
            }
        }
        return isPlaying;
    }
    /**
     * Also counts paused as streaming, so for example a paused stream returns true here but false
     * from isPlaying.
     */
    protected boolean isStreaming() {
        boolean isStreaming = false;
        MediaControllerCompat mediaController = getMediaControllerCompat();
        if (mediaController != null) {
            int state = getPlaybackState();
            if (state == PlaybackStateCompat.STATE_BUFFERING ||
                    state == PlaybackStateCompat.STATE_PLAYING ||
            state == PlaybackStateCompat.STATE_PAUSED) {
                isStreaming = true;
            }
        }
        return isStreaming;
    }

    // Functions responsible for connection to SERVICE support
    protected abstract void onServiceConnected();

    /**
     * Optional hook, called after transport controls are disabled when the connection is
     * suspended.
     */
    protected void onServiceConnectionSuspended() {
        // EMPTY BODY -> should be overridden in child Activity.
    }

    /**
     * Optional hook, called after transport controls are disabled when the service refuses the
     * connection.
     */
    protected void onServiceConnectionFailed() {
        // EMPTY BODY -> should be overridden in child Activity.
    }

    // Functions responsible for Call-Back support
    protected abstract void onPlaybackStateChanged(PlaybackStateCompat state);

    /**
     * Receives every metadata change from the session while the activity is started.
     */
    protected abstract void onMetadataChanged(MediaMetadataCompat metadata);

    /**
     * Receives the now-playing text, the favorite index before and after the change, and the new
     * favorite flag.
     */
    protected abstract void onFavoriteChanged(
            String stationNowPlaying, int oldIndex, int newIndex, boolean isFavorite);

    /**
     * Receives the session's answer on whether the given now-playing item is a favorite.
     */
    protected abstract void isFavorite(String stationNowPlaying, boolean isFavorite);

    // Functions responsible for enable/disable inputs
    protected abstract void enableTransportControls();

    /**
     * Called whenever the connection is suspended or fails, before the matching hook.
     */
    protected abstract void disableTransportControls();
}
