/*
 * Wraps an ExoPlayer SimpleExoPlayer that streams one URL at a time and turns its playback state
 * changes into calls on a NaxiExoCallback. The constructor builds the player with an adaptive
 * track selector whose bandwidth meter is reused later by each data source. prepareUrl loads a
 * source only when the URL differs from mPlayingUrl. start and pause only toggle play-when-ready.
 * stop and the IDLE state clear mPlayingUrl so that URL can be loaded again. destroy releases the
 * player and drops the listener; setVolume and isPrepared check for a null player.
 */
package com.torvino.app.naxiradio.media_playback;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.htf.naxi.R;

public class NaxiExoPlayer implements ExoPlayer.EventListener {

    /**
     * Receives the states reported by onPlayerStateChanged, plus onNewUrlPrepared from prepareUrl.
     */
    public interface NaxiExoCallback {

        void onPlaybackPaused();

        void onPlaybackStarted();

        void onPlayerIDLE();

        void onPlayerBuffering();

        void onNewUrlPrepared();

        /**
         * Gets any playback state other than READY, BUFFERING or IDLE, such as STATE_ENDED.
         */
        void other(int state);

    }

    private static final String LOG_TAG = "NaxiExoPlayer";

    private Context mContext;

    private SimpleExoPlayer mExoPlayer;
    /**
     * The same meter feeds adaptive track selection and each data source, so the throughput
     * measured while loading guides track choice.
     */
    private DefaultBandwidthMeter mBandwidthMeter;

    private NaxiExoCallback mListener;

    /**
     * URL of the current source; null means nothing is prepared, so the next prepareUrl call
     * always prepares.
     */
    private String mPlayingUrl;

    public NaxiExoPlayer(Context context, NaxiExoCallback listener) {

        Log.d(LOG_TAG, "Creating player");

        mContext = context;
        mListener = listener;

        initExoPlayer();

        Log.d(LOG_TAG, "Player created");

    }

    private void initExoPlayer() {

        Log.d(LOG_TAG, "Initializing Player");

        //  1. Create a default TrackSelector
        mBandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(mBandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);

        //  2. Create the player
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);
        // Without this, state changes would never reach onPlayerStateChanged.
        mExoPlayer.addListener(this);

    }

    public void prepareUrl(String url) {

        Log.d(LOG_TAG, "Setting new url source");

        // The url must be non-null, since the comparison is called on it. Matching ignores case,
        // so a URL that differs only in letter case is skipped with no callback.
        if(!url.equalsIgnoreCase(mPlayingUrl)) {

            prepareExoPlayer(url);
            mListener.onNewUrlPrepared();
        }

    }

    private void prepareExoPlayer(String url) {

        Log.d(LOG_TAG, "Preparing player");

        // Set before preparing so an immediate repeat call with the same URL is ignored.
        mPlayingUrl = url;
        Uri uri = Uri.parse(url);

        // The user agent is built from the app name, and the bandwidth meter is passed to the
        // factory.
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(mContext,
                Util.getUserAgent(mContext, mContext.getString(R.string.app_name)), mBandwidthMeter);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // The null handler and listener mean media source load events are not reported through
        // this class.
        ExtractorMediaSource mediaSourceExtractor = new ExtractorMediaSource(uri, factory, extractorsFactory, null, null);

        mExoPlayer.prepare(mediaSourceExtractor);
    }

    public void start() {

        // Playback begins only once the player reaches READY, and onPlayerStateChanged then
        // reports onPlaybackStarted.
        mExoPlayer.setPlayWhenReady(true);
        Log.d(LOG_TAG, "Start player(when ready)");

    }

    public void pause() {

        mExoPlayer.setPlayWhenReady(false);
        Log.d(LOG_TAG, "Pause player");

    }

    public void stop() {

        Log.d(LOG_TAG, "Stop player");

        // Moves the player to IDLE, which also triggers onPlayerIDLE through the state listener.
        mExoPlayer.stop();

        mPlayingUrl = null;

    }

    public void destroy() {

        Log.d(LOG_TAG, "Destroying Player");

        if(mExoPlayer != null) {

            // Skips stop when already idle, since that would only clear mPlayingUrl again.
            if(mExoPlayer.getPlaybackState() != Player.STATE_IDLE) {

                stop();
            }

            mExoPlayer.release();
        }

        mExoPlayer = null;

        mBandwidthMeter = null;

        mListener = null;

        Log.d(LOG_TAG, "Player destroyed");
    }

    public void setVolume(float volume) {

        if(mExoPlayer != null) {

            mExoPlayer.setVolume(volume);
        }
    }

    public boolean isPrepared() {

        // The initial value equals neither BUFFERING nor READY, so a released player reads as not
        // prepared.
        int state = 0;

        if(mExoPlayer != null) {

            state = mExoPlayer.getPlaybackState();
        }

        return (state == Player.STATE_BUFFERING || state == Player.STATE_READY);

    }

    public boolean isPlaying() {

        // When isPrepared is false, the check stops there before mExoPlayer is read, so this also
        // works after destroy.
        return isPrepared() && mExoPlayer.getPlayWhenReady();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        switch (playbackState) {

            case Player.STATE_READY:

                // READY with playWhenReady false means the stream is loaded but held, for example
                // after pause().
                if(playWhenReady) {

                    mListener.onPlaybackStarted();

                } else {

                    mListener.onPlaybackPaused();

                }

                break;

            case Player.STATE_BUFFERING:

                mListener.onPlayerBuffering();

                break;

            case Player.STATE_IDLE:

                // IDLE follows a stop or a playback failure; clearing the URL lets prepareUrl load
                // the same stream again.
                mPlayingUrl = null;
                mListener.onPlayerIDLE();

                break;

            default:

                mListener.other(playbackState);
        }

        Log.d(LOG_TAG, "Player state changed: state = " + playbackState);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }
}
