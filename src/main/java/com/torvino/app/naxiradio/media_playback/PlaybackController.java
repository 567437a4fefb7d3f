/*
 * Coordinates one shared radio stream player with Android audio focus, headphone-unplug broadcasts
 * and connectivity broadcasts. getInstance builds one controller, which owns an NaxiExoPlayer and
 * a Wi-Fi lock acquired at construction. startNewStream prepares a station's URL and calls resume,
 * which starts the player and registers both receivers. pause and network loss arm a 40-second
 * timer that calls stopPlayback; stopPlayback unregisters the receivers, abandons focus and
 * reports IDLE. Flags recording why playback was interrupted decide whether regaining focus or
 * reconnecting restarts the stream. destroy comes last: it stops playback, frees the player and
 * lock, and clears the singleton.
 */
package com.torvino.app.naxiradio.media_playback;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.torvino.app.naxiradio.data.Station;
import com.torvino.app.naxiradio.utils.MyUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PlaybackController {

    private static final String LOG_TAG = MyUtils.makeLogTag(PlaybackController.class);

    /**
     * Full volume is restored on every focus gain, and VOLUME_DUCK (20%) is applied while another
     * app holds duckable transient focus.
     */
    public static final float VOLUME_NORMAL = 1.0f;
    public static final float VOLUME_DUCK = 0.2f;

    /**
     * These are controller-internal focus codes, not AudioManager constants;
     * canResumeAfterFocusChanged switches on them.
     */
    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;

    /**
     * Initial state, and the state after a permanent focus loss; canResumeAfterFocusChanged treats
     * it the same as AUDIO_NO_FOCUS_NO_DUCK.
     */
    private static final int AUDIO_FOCUS_NULL = -1;
    /**
     * Cleared by destroy, so the next getInstance builds a fresh controller.
     */
    private static PlaybackController sInstance = null;
    private final AudioManager mAudioManager;
    private final WifiManager.WifiLock mWifiLock;
    private Application mContext;
    private NaxiExoPlayer mNaxiPlayer;
    private ControllerCallback mListener;

    /**
     * Delay in milliseconds: 40e3 is 40,000 ms, or 40 s, between a pause or disconnect and the
     * timer-driven stopPlayback.
     */
    public final long PAUSE_TIMEOUT_LONG = (long) 40e3;
    public final long PAUSE_TIMEOUT_SHORT = (long) 20e3;

    /**
     * Set from mStation on each successful resume and reset to -1 by stopPlayback;
     * playingStationIndex reports it only while the player is prepared and playing.
     */
    private int mIndexPlaying = 0;
    /**
     * Holds at most one pending stop task, because setTimer cancels the previous timer before
     * scheduling a new one.
     */
    private Timer mDestroyerTimer;

    public Station mStation;
    private String mPlayingUrl;
    /**
     * True when running playback was interrupted from outside (focus loss while playing, or
     * network loss while playing); resume clears it.
     */
    private boolean isExternallyPaused;
    private int mCurrentAudioFocusState = AUDIO_FOCUS_NULL;

    // Get Noisy and headPhones on off
    private boolean isNoisyTriggered;
    /**
     * Guards against registering twice or unregistering a receiver that is not registered; Android
     * throws IllegalArgumentException on the latter.
     */
    private boolean isNoisyRegistered;
    private BroadcastReceiver mNoisyReceiver;
    private final IntentFilter mNoisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    //Get connectivity on off
    private boolean isConnectionTriggered;
    private boolean isConnectivityRegistered;
    private BroadcastReceiver mConnectivityReceiver;
    private final IntentFilter mConnectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener;
    private NaxiExoPlayer.NaxiExoCallback mPlayerListener;

    ///////////////////  Constructor ////////////////////////////////////////
    private PlaybackController(Application context, ControllerCallback listener) {
        Log.d(LOG_TAG, "Creating PlaybackController....");
        mContext = context;
        mListener = listener;

        // The player callbacks forward to mListener at call time, so events reach whichever
        // listener getInstance installed most recently.
        mNaxiPlayer = new NaxiExoPlayer(context, getPlayerListener());

        //Managers
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mWifiLock = ((WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, "NaxiRadio_lock");

        // The focus listener and receivers are only built here; registration and focus requests
        // wait for the first resume, while the Wi-Fi lock is held from now until destroy.
        initAudioFocus();
        initReceivers();
        setWakeLock();
        Log.d(LOG_TAG, "PlaybackController created");
    }

    public static synchronized PlaybackController getInstance(
            Application context, ControllerCallback listener) {
        // Only the first call uses the context; later calls just swap in the new listener, and the
        // context argument is ignored.
        if (sInstance == null)
            sInstance = new PlaybackController(context, listener);
        else {
            if (sInstance.mListener != listener) sInstance.mListener = listener;
        }
        return sInstance;
    }

    /**
     * Created once and cached; it forwards prepare, start and buffering events to the callback and
     * ignores pause, idle and other events.
     */
    private NaxiExoPlayer.NaxiExoCallback getPlayerListener() {

        if (mPlayerListener == null) {
            mPlayerListener = new NaxiExoPlayer.NaxiExoCallback() {
                @Override
                public void onNewUrlPrepared() {
                    //connecting to stream
                    mListener.onStreamChanged();
                }

                @Override
                public void onPlaybackStarted() {
                    //start playing station
                    mListener.onPlayerPlaying();
                }

                @Override
                public void onPlaybackPaused() {
                }


                @Override
                public void onPlayerBuffering() {
                    //player buffering
                    mListener.onPlayerBuffering();
                }

                @Override
                public void onPlayerIDLE() {
                }

                @Override
                public void other(int i) {

                }
            };
        }
        return mPlayerListener;
    }

/////////////////////////// AudioFocus, Noise and Connectivity ///////////////////////////////////////

    private void initAudioFocus() {
        Log.d(LOG_TAG, "Initializing AudioFocus....");

        mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                Log.d(LOG_TAG, "onAudioFocusChange. focusChange = " + focusChange);

                switch (focusChange) {
                    // Volume returns to normal before the resume check, so ducked audio goes back
                    // to full even when nothing needs resuming. canResumeAfterFocusChanged reads
                    // the previous focus state, so it must run before the state becomes
                    // AUDIO_FOCUSED.
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // resume playback
                        mNaxiPlayer.setVolume(VOLUME_NORMAL);
                        if (canResumeAfterFocusChanged()) {
                            Log.d(LOG_TAG, "Focus regained, can resume playback");
                            // A prepared stream is resumed; otherwise the player is stopped and
                            // the last station is prepared again from its URL.
                            if (isStreaming()) {
                                resume();
                            } else {
                                mNaxiPlayer.stop();
                                startNewStream(mStation);
                            }
                        }
                        mCurrentAudioFocusState = AUDIO_FOCUSED;
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Lost focus for a short time, but we have to stop
                        // playback. We don't release the media player because playback
                        // is likely to resume
                        mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                        // Records whether audio was actually running, so a later focus gain
                        // resumes only playback that this loss interrupted. pause also arms the 40
                        // s timer, so a loss lasting longer than that ends in stopPlayback.
                        isExternallyPaused = isPlaying();
                        pause();
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // Lost focus for a short time, but it's ok to keep playing
                        // at an attenuated level
                        mCurrentAudioFocusState = AUDIO_NO_FOCUS_CAN_DUCK;
                        // Playback continues at the ducked volume. With state CAN_DUCK, the next
                        // gain restarts the stream only if the player is still playing.
                        mNaxiPlayer.setVolume(VOLUME_DUCK);

                        break;

                    case AudioManager.AUDIOFOCUS_LOSS:
                        mCurrentAudioFocusState = AUDIO_FOCUS_NULL;
                        // Lost focus for an unbounded amount of time: pause playback
                        // save player state
                        isExternallyPaused = isPlaying();
                        pause();
                        break;
                }
            }
        };
    }

    private void initReceivers() {
        Log.d(LOG_TAG, "Initializing Receivers....");

        //Get Noisy and headPhones on off
        mNoisyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The flag is set after pausing. It blocks automatic resume on focus gain or
                // reconnection until an explicit resume clears it.
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equalsIgnoreCase(intent.getAction())) {
                    Log.d(LOG_TAG, "Headphones unplugged");
                    pause();
                    isNoisyTriggered = true;
                }
            }
        };
        //Get connectivity on off
        mConnectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    Log.d(LOG_TAG, "Connectivity changed");
                    // On reconnect, the callback always hears onConnectivityChange(true), whether
                    // or not playback resumes.
                    boolean connected = MyUtils.isOnline(context.getApplicationContext());
                    if (connected) {
                        Log.d(LOG_TAG, "Connected");
                        if (shouldResumeAfterReconnected()) {
                            Log.d(LOG_TAG, "Can resume playback");
                            if (isStreaming()) {
                                resume();
                            } else {
                                mNaxiPlayer.stop();
                                startNewStream(mStation);
                            }
                        } else {
                            Log.d(LOG_TAG, "Won't resume playback, for some reason");
                            Log.d(LOG_TAG, "Either player is IDLE or headphones unplugged or focus is lost");
                            logThis();
                        }
                        mListener.onConnectivityChange(true);
                    } else {
                        Log.d(LOG_TAG, "Disconnected");
                        // Disconnecting while playing does not pause the player; it only arms the
                        // stop timer and sets the flags. Example: the network drops at 0 s, so
                        // both flags are true and a stop is due at 40 s. The network returns at 10
                        // s, shouldResumeAfterReconnected is true, and resume cancels the timer
                        // and clears the flags. When nothing is playing, the disconnect is ignored
                        // and no callback is made.
                        if (isPlaying()) {
                            Log.d(LOG_TAG, "Should pause player");
                            setTimer(PAUSE_TIMEOUT_LONG);
                            isExternallyPaused = true;
                            isConnectionTriggered = true;
                            mListener.onConnectivityChange(false);
                        }
                    }
                }
            }
        };
        Log.d(LOG_TAG, "Initialized");
    }

    /**
     * The flag is set before registerReceiver, and synchronization keeps two threads from both
     * passing the check.
     */
    private synchronized void registerNoisyReceiver() {
        Log.d(LOG_TAG, "NoisyReceiver registration....");
        if (!isNoisyRegistered) {
            isNoisyRegistered = true;
            mContext.registerReceiver(mNoisyReceiver, mNoisyIntentFilter);
            Log.d(LOG_TAG, "Registered");
        } else {
            Log.d(LOG_TAG, "Already registered");
        }
    }

    private synchronized void registerConnectivityReceiver() {
        Log.d(LOG_TAG, "ConnectivityReceiver registration....");
        if (!isConnectivityRegistered) {
            isConnectivityRegistered = true;
            mContext.registerReceiver(mConnectivityReceiver, mConnectivityFilter);
            Log.d(LOG_TAG, "Registered");
        } else {
            Log.d(LOG_TAG, "Already registered");
        }
    }

    private synchronized void unregisterNoisyReceiver() {
        Log.d(LOG_TAG, "NoisyReceiver unregistration....");
        if (isNoisyRegistered) {
            isNoisyRegistered = false;
            mContext.unregisterReceiver(mNoisyReceiver);
            Log.d(LOG_TAG, "Unregistered");
        } else {
            Log.d(LOG_TAG, "No need to, not registered");
        }
    }

    private synchronized void unregisterConnectivityReceiver() {
        Log.d(LOG_TAG, "ConnectivityReceiver unregistration....");
        if (isConnectivityRegistered) {
            isConnectivityRegistered = false;
            mContext.unregisterReceiver(mConnectivityReceiver);
            Log.d(LOG_TAG, "Unregistered");
        } else {
            Log.d(LOG_TAG, "No need to, not registered");
        }
    }

    /**
     * When the state is already AUDIO_FOCUSED, the method returns at once without asking the
     * system. Otherwise it requests permanent focus on STREAM_MUSIC, and a refusal records
     * AUDIO_NO_FOCUS_NO_DUCK.
     */
    private boolean tryToGetAudioFocus() {
        Log.d(LOG_TAG, "Trying to get AudioFocus...");
        boolean result = false;
        if (mCurrentAudioFocusState == AUDIO_FOCUSED) {
            return true;
        } else {
            int status = mAudioManager.requestAudioFocus(
                    mAudioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                result = true;
            }
            if (result) {
                mCurrentAudioFocusState = AUDIO_FOCUSED;
            } else {
                mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                Log.d(LOG_TAG, "AudioFocus failed");
            }
        }
        Log.d(LOG_TAG, "AudioFocus = " + mCurrentAudioFocusState);
        return result;
    }

    /////////////////////Give up audio focus //////////////////////////
    private boolean giveUpAudioFocus() {

        // The state changes only when abandonAudioFocus returns AUDIOFOCUS_REQUEST_GRANTED;
        // otherwise the previous focus state is kept.
        Log.d(LOG_TAG, "Giving up AudioFocus...");

        boolean result = false;
        int status = mAudioManager.abandonAudioFocus(mAudioFocusListener);
        if (status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) result = true;
        if (result)
            mCurrentAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
        Log.d(LOG_TAG, "AudioFocus = " + mCurrentAudioFocusState);

        return result;
    }

    ///////////////////// Start new stream //////////////////////////
    public boolean startNewStream(Station station) {

        // Requires a network connection and audio focus; otherwise it calls stopPlayback, which
        // releases focus and receivers and reports IDLE, then returns false. mStation is assigned
        // before resume because resume reads its station index.
        Log.d(LOG_TAG, "Starting new Station (Stream url)....");

        if (MyUtils.isOnline(mContext) && tryToGetAudioFocus()) {
            cancelTimer();
            mStation = station;
            mPlayingUrl = station.getUrl(mContext);
            mNaxiPlayer.prepareUrl(mPlayingUrl);
            resume();
            return true;
        } else {
            Log.d(LOG_TAG, "no Internet, stopping....");
            stopPlayback();
            return false;
        }
    }

    ///////////////////// Resume //////////////////////////
    public void resume() {

        // Requires mStation to have been set by an earlier startNewStream. When offline or refused
        // focus, it only logs, and the callback is not told. Receivers are registered here, so
        // broadcasts are observed only after the first successful start.
        Log.d(LOG_TAG, "Can Play?....");

        if (MyUtils.isOnline(mContext) && tryToGetAudioFocus()) {
            Log.d(LOG_TAG, "Play....");

            cancelTimer();
            mNaxiPlayer.start();

            mIndexPlaying = mStation.getStationIndex();
            registerNoisyReceiver();
            registerConnectivityReceiver();
            // Clearing every interruption flag means a later focus gain or reconnect decides
            // afresh from new events.
            isExternallyPaused = false;
            isNoisyTriggered = false;
            isConnectionTriggered = false;
        } else {
            Log.d(LOG_TAG, "Can't Play");
        }
    }

    ///////////////////// Pause //////////////////////////
    public void pause() {

        Log.d(LOG_TAG, "Pausing");
        // Receivers and focus are kept while paused so a focus gain or reconnect can resume; if
        // nothing resumes within 40 s, the timer stops playback.
        mNaxiPlayer.pause();

        setTimer(PAUSE_TIMEOUT_LONG);
        mListener.onPlayerPause();
        Log.d(LOG_TAG, "Paused");
    }


    /**
     * When called from the timer, this runs on the Timer's own thread, so onPlayerIDLE may arrive
     * off the main thread.
     */
    public void stopPlayback() {
        Log.d(LOG_TAG, "Stopping playback");

        cancelTimer();

        mIndexPlaying = -1;

        unregisterConnectivityReceiver();
        unregisterNoisyReceiver();

        giveUpAudioFocus();
        // Null-checked because destroy sets mNaxiPlayer to null after calling this method.
        if (mNaxiPlayer != null) mNaxiPlayer.stop();
        mListener.onPlayerIDLE();

        Log.d(LOG_TAG, "Playback stopped");
    }

    /**
     * Each call creates a new Timer, with its own thread, that runs stopPlayback once after the
     * given delay in milliseconds; it returns the delay unchanged.
     */
    private long setTimer(long timer) {
        Log.d(LOG_TAG, "Starting DestroyerTimer");
        if (mDestroyerTimer != null) mDestroyerTimer.cancel();

        mDestroyerTimer = new Timer();
        mDestroyerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(LOG_TAG, "Timer booomed");
                stopPlayback();
            }
        }, timer);
        return timer;
    }

    private void cancelTimer() {
        if (mDestroyerTimer != null) {
            // Cancelling discards the scheduled stop. Setting the field to null lets the next
            // setTimer start a new Timer, since a cancelled Timer cannot schedule again.
            mDestroyerTimer.cancel();
            mDestroyerTimer = null;
            Log.d(LOG_TAG, "Timer canceled");
        }
    }

    private void setWakeLock() {
        // Acquired once per controller and released only by destroy, so it stays held while
        // playback is paused or stopped.
        mWifiLock.acquire();
        Log.d(LOG_TAG, "WakeLock acquired");
    }

    private void releaseLock() {
        // The isHeld check makes releasing more than once harmless.
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
            Log.d(LOG_TAG, "WakeLock released ");
        }
    }

    public void destroy() {
        Log.d(LOG_TAG, "Destroying PlaybackController");

        // Playback is always stopped, so the receivers, focus and timer are released even while a
        // stream is still preparing.
        stopPlayback();

        if (mNaxiPlayer != null) {
            mNaxiPlayer.destroy();
        }
        mNaxiPlayer = null;
        releaseLock();
        sInstance = null;
        Log.d(LOG_TAG, "PlaybackController destroyed");
    }

    private void logThis() {
        Log.d(LOG_TAG, "So:");
        Log.d(LOG_TAG, "    isConnectionTriggered = " + isConnectionTriggered);
        Log.d(LOG_TAG, "    isNoisyTriggered = " + isNoisyTriggered);
        Log.d(LOG_TAG, "    mCurrentFocusState = " + mCurrentAudioFocusState);
        Log.d(LOG_TAG, "    isStreaming = " + isStreaming());
    }

    /**
     * Example: a transient loss while playing sets AUDIO_NO_FOCUS_NO_DUCK and isExternallyPaused,
     * with no noise or network flag, so the gain resumes. If the user had already paused,
     * isExternallyPaused is false and playback stays paused. When the state is already
     * AUDIO_FOCUSED, the default branch returns false.
     */
    private boolean canResumeAfterFocusChanged() {
        // Resume only if playback was not paused because of connectivity loss
        // or unplugged headphones
        boolean cantResume = isNoisyTriggered || isConnectionTriggered;
        boolean result;
        switch (mCurrentAudioFocusState) {
            case AUDIO_FOCUS_NULL:
                result = !cantResume && isExternallyPaused;
                break;
            case AUDIO_NO_FOCUS_NO_DUCK:
                result = !cantResume && isExternallyPaused;
                break;
            case AUDIO_NO_FOCUS_CAN_DUCK:
                result = !cantResume && isPlaying();
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Because of the focus check, a reconnect after a focus loss does not restart playback; the
     * later focus gain decides instead.
     */
    private boolean shouldResumeAfterReconnected() {
        // Connected again: resume only if the pause was caused by the network loss
        // while audio focus is still held
        return isConnectionTriggered
                && !isNoisyTriggered
                && mCurrentAudioFocusState == AUDIO_FOCUSED
                && isExternallyPaused;
    }

///////////////////////  Getters, setters  ///////////////////////////////////////////////////

    public boolean isPlaying() {
        return (mNaxiPlayer != null) && mNaxiPlayer.isPlaying();
    }

    /**
     * Means the player is prepared; focus and reconnect handling use it to choose between resume
     * and a fresh startNewStream.
     */
    public boolean isStreaming() {
        return (mNaxiPlayer != null) && mNaxiPlayer.isPrepared();
    }

    /**
     * Returns -1 when there is no controller, or the stream is not prepared, or it is not playing.
     */
    public static int playingStationIndex() {
        if (sInstance != null && sInstance.isStreaming() && sInstance.isPlaying())
            return sInstance.mIndexPlaying;
        return -1;
    }

    /**
     * Receives controller state changes. onConnectivityChange(false) fires only when the network
     * drops while audio is playing, and onPlayerIDLE fires on every stopPlayback.
     */
    public interface ControllerCallback {
        void onPlayerPlaying();

        void onPlayerPause();

        void onStreamChanged();

        void onConnectivityChange(boolean connected);

        void onPlayerBuffering();

        void onPlayerIDLE();
    }
}
