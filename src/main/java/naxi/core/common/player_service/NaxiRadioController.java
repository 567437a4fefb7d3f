/*
 * Links the app to the playback service through a Media3 MediaController and turns player events
 * into immutable State snapshots, which it pushes to registered listeners whenever a snapshot
 * differs from the last one. connect builds the controller asynchronously. When the future
 * resolves, the current media item (if any) seeds the State, a Player.Listener is attached and
 * listeners receive onConnected. While something plays, one of two handler loops runs: a
 * one-second position poll for episodes, or a repeating now-playing fetch for stations whose
 * results come back through onLoadNowPlayingListSuccess. The play and seek commands do nothing
 * until connect has produced a player, and disconnect releases both the player and the future.
 */
package naxi.core.common.player_service;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import naxi.core.common.CrashLogger;
import naxi.core.common.Tools;
import naxi.core.common.di.BaseObservable;
import naxi.core.domain.GetNowPlayingUseCase;
import naxi.core.domain.NaxiMediaLibrary;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Episode;
import naxi.core.domain.model.NowPlaying;
import naxi.core.domain.model.Station;

public class NaxiRadioController extends BaseObservable<NaxiRadioController.Listener> implements GetNowPlayingUseCase.Listener {

    public enum PlayerState {Idle, Loading, Ready, Ended}

    /**
     * Period of the position poll in milliseconds.
     */
    private static final long INTERVAL = 1_000;

    private MediaController mPlayer;
    private ListenableFuture<MediaController> mControllerFuture;
    /**
     * Latest published snapshot. It is only replaced inside notifyStateChanged, so listeners
     * always see the value held here.
     */
    private State mState = State.Idle();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each tick reads the content position, publishes it and calls startProgressListener, which
     * queues the next tick INTERVAL later. The loop repeats until stopProgressListener removes the
     * callback. It reads mPlayer directly.
     */
    private final Runnable mRunnable = () -> {
        long contentPosition = mPlayer.getContentPosition();
        notifyStateChanged(mState.updateProgress(contentPosition));
        startProgressListener();
    };
    private final GetNowPlayingUseCase mGetNowPlayingUseCase;
    private final NaxiMediaLibrary mNaxiMediaLibrary;

    private StationType mStationType;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this controller,
     * not necessarily the main looper.
     */
    private final Handler handlerNowPlayingSong = new Handler();

    /**
     * Delay in milliseconds between now-playing fetches, supplied by the caller.
     */
    private final long UPDATE_NOW_PLAYING_INTERVAL;

    public NaxiRadioController(GetNowPlayingUseCase getNowPlayingUseCase,
                               NaxiMediaLibrary naxiMediaLibrary,
                               long UPDATE_NOW_PLAYING_INTERVAL) {
        mGetNowPlayingUseCase = getNowPlayingUseCase;
        mNaxiMediaLibrary = naxiMediaLibrary;
        // Registering here routes fetch results back to onLoadNowPlayingListSuccess.
        getNowPlayingUseCase.registerListener(this);
        this.UPDATE_NOW_PLAYING_INTERVAL = UPDATE_NOW_PLAYING_INTERVAL;
    }

    private final Runnable nowPlayingSongRunnable = new Runnable() {
        @Override
        public void run() {

            State state = getState();
            Station station = state.station;
            // The loop ends on its own on the first tick that finds no station, for example after
            // an episode replaced the station, because it returns before posting itself again.
            if (station == null) return;
            mGetNowPlayingUseCase.getNowPlayingList(station);
            handlerNowPlayingSong.postDelayed(this, UPDATE_NOW_PLAYING_INTERVAL);
        }
    };

    /**
     * If a connection attempt is still pending, a repeated call returns silently, because the
     * pending completion will notify listeners. Once the attempt has completed, a repeated call
     * replays its outcome: connected if a player exists, otherwise the error.
     */
    public void connect(Context context) {
        if (mControllerFuture != null) {
            if (!mControllerFuture.isDone()) return;
            if (mPlayer != null) notifyOnConnected();
            else notifyOnConnectedError();
            return;
        }
        // The controller is built on the application context, so it does not keep the passed
        // context alive.
        Context appContext = context.getApplicationContext();
        SessionToken token = new
                SessionToken(appContext, new ComponentName(appContext, NaxiPlayService.class));

        MediaController.Listener listener = new MediaController.Listener() {
            @Override
            public void onDisconnected(@NonNull MediaController controller) {
                Tools.log("onDisconnected, NaxiRadioController");
                // The isPlaying value passed here has no effect, because updatePlayerState with
                // Idle forces isPlaying to false and clears the station and episode.
                notifyStateChanged(mState.updatePlayerState(PlayerState.Idle, mPlayer.isPlaying()));
                stopProgressListener();
                stopNowPlayingListener();
                disconnect();
            }
        };

        mControllerFuture = new MediaController.Builder(appContext, token)
                                               .setListener(listener)
                                               .buildAsync();
        // With directExecutor the callback runs on whichever thread completes the future.
        mControllerFuture.addListener(() -> {
            try {
                // The future is already complete when this runs, so get() returns at once; a
                // failed build surfaces as ExecutionException and becomes onConnectingError.
                mPlayer = mControllerFuture.get();
                Tools.log("NaxiRadioController player " + mPlayer);

                MediaItem currentMediaItem = mPlayer.getCurrentMediaItem();
                // With no current item, the State stays as it was (Idle on a first connect) and
                // only the listener is attached.
                if (currentMediaItem != null) {
                    String currentMediaId = currentMediaItem.mediaId;
                    Tools.log("currentMediaId: " + currentMediaId);
                    PlayerState playerState = toPlayerState(mPlayer.getPlaybackState());
                    Tools.log("playerState: " + playerState);
                    Episode episode = mNaxiMediaLibrary.getEpisode(currentMediaId);
                    Station station = mNaxiMediaLibrary.getStation(currentMediaId);
                    boolean isPlaying = mPlayer.isPlaying();
                    // Loops start here only when the service is already playing, for example when
                    // reconnecting to a station that is still on air.
                    if (isPlaying){
                        if (station != null){
                            startNowPlayingListener();
                        }
                        if (episode != null){
                            startProgressListener();
                        }
                    }

                    // stationType is set to ALL whatever type started playback; mStationType is
                    // not read or changed here.
                    State currentState = new State(playerState, station, StationType.ALL,
                            isPlaying, mPlayer.getCurrentPosition(), episode);

                    notifyStateChanged(currentState);
                }

                setPlayerListener();
                notifyOnConnected();
            } catch (ExecutionException | InterruptedException e) {
                notifyOnConnectedError();
            }
        }, MoreExecutors.directExecutor());
    }

    private void notifyOnConnectedError() {
        for (Listener listener : getListeners()) {
            listener.onConnectingError();
        }
    }

    /**
     * Passes the current snapshot so that a listener connecting late still receives the state
     * restored from the player.
     */
    private void notifyOnConnected() {
        for (Listener listener : getListeners()) {
            listener.onConnected(mState);
        }
    }

    /**
     * Any code outside the four Player states falls back to Idle.
     */
    private PlayerState toPlayerState(int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                return PlayerState.Loading;
            case Player.STATE_ENDED:
                return PlayerState.Ended;
            case Player.STATE_IDLE:
                return PlayerState.Idle;
            case Player.STATE_READY:
                return PlayerState.Ready;
        }

        return PlayerState.Idle;
    }

    private void setPlayerListener() {
        mPlayer.addListener(new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                PlayerState state = toPlayerState(playbackState);
                Tools.log("onPlaybackStateChanged: " + state);
                boolean isPlaying = mPlayer.isPlaying();

                // While buffering, isPlaying is false even if the user pressed play, so
                // playWhenReady is used instead. Example: STATE_BUFFERING with playWhenReady true
                // publishes Loading with isPlaying true, which keeps the UI in its playing look.
                if (state == PlayerState.Loading) {
                    isPlaying = mPlayer.getPlayWhenReady();
                }

                Tools.log("onPlaybackStateChanged, isPLaying " + isPlaying);
                Tools.log("onPlaybackStateChanged, playWhenReady " + mPlayer.getPlayWhenReady());

                notifyStateChanged(mState.updatePlayerState(state, isPlaying));
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Tools.log("onIsPlayingChanged: " + isPlaying);
                Tools.log("onIsPlayingChanged, playWhenReady " + mPlayer.getPlayWhenReady());
                Tools.log("currentMediaId: " + mPlayer.getCurrentMediaItem().mediaId);

                // Same buffering rule as in onPlaybackStateChanged, so both callbacks agree on
                // isPlaying.
                if (toPlayerState(mPlayer.getPlaybackState()) == PlayerState.Loading) {
                    isPlaying = mPlayer.getPlayWhenReady();
                }

                // A current station means the now-playing loop; otherwise the position poll runs.
                // Pausing stops both loops.
                if (isPlaying){
                    if (getState().station != null) startNowPlayingListener();
                    else startProgressListener();
                }
                else {
                    stopProgressListener();
                    stopNowPlayingListener();
                }

                notifyStateChanged(mState.updateIsPlaying(isPlaying));
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                Tools.log("onPlayerError: " + error.getErrorCodeName());
                // An error resets to Idle, which drops the station, episode and position but keeps
                // stationType.
                notifyStateChanged(mState.updatePlayerState(PlayerState.Idle, mPlayer.isPlaying()));
            }

            @Override
            public void onMediaMetadataChanged(@NonNull MediaMetadata mediaMetadata) {
                Tools.log("onMediaMetadataChanged: " + mediaMetadata.title + ",  " + mediaMetadata.artist);
            }

            @Override
            public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

                // A null item is reported to CrashLogger and otherwise ignored, leaving the State
                // unchanged.
                if (mediaItem == null){
                    CrashLogger.log("onMediaItemTransition, mediaItem NULL");
                    return;
                }
                Tools.log("onMediaItemTransition: " + mediaItem.mediaId + ", " + mediaItem.mediaMetadata.title + ", " + mediaItem.mediaMetadata.artist + "  " + this);

                PlayerState playerState = toPlayerState(mPlayer.getPlaybackState());
                boolean isPlaying = mPlayer.isPlaying();

                boolean playWhenReady = mPlayer.getPlayWhenReady();

                Tools.log("playerState: " + playerState + ", isPLaying: " + isPlaying + ", playWhenReady: " + playWhenReady);

                if (playerState == PlayerState.Loading) {
                    isPlaying = playWhenReady;
                }

                // The media id is looked up as a station and then as an episode, and each match
                // publishes separately. A station resets the position and clears the episode; an
                // episode clears the station and type. If the id matched both, the episode update
                // would be last and win.
                Station station = mNaxiMediaLibrary.getStation(mediaItem.mediaId);

                if (station != null) {
                    notifyStateChanged(mState.updateStation(station, mStationType, playerState, isPlaying));
                }

                Episode episode = mNaxiMediaLibrary.getEpisode(mediaItem.mediaId);
                if (episode != null) {
                    notifyStateChanged(mState.updateEpisode(episode));
                }
            }

            @Override
            public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
                Tools.log("onPositionDiscontinuity, oldPosition: " + oldPosition.contentPositionMs + ", newPosition: " + newPosition.contentPositionMs);
                // A seek publishes the new position at once, without waiting for the next poll
                // tick.
                notifyStateChanged(mState.updateProgress(newPosition.contentPositionMs));
            }
        });
    }

    private void notifyStateChanged(State newState) {
        // State.equals compares all six fields, so repeated callbacks carrying identical values
        // produce no listener call.
        if (mState.equals(newState)) return;

        mState = newState;
        Log.w("NAXI_APP", "newState: " + newState);
        for (Listener listener : getListeners()) {
            listener.onStateChanged(mState);
        }
    }

    public void playStation(Station station, List<Station> stationList, StationType stationType) {

        if (!isConnected()) return;
        Tools.log("playStation, stationType: " + stationType);
        // Stored so that later media item transitions can pass the same type to updateStation.
        mStationType = stationType;
        NaxiMediaLibrary.PlayListMediaData mediaData = mNaxiMediaLibrary.playStation(station,
                stationList, stationType);
        // Replaces the whole playlist and starts the chosen index at position 0 ms.
        mPlayer.setMediaItems(mediaData.mediaItems, mediaData.startIndex, 0);
        mPlayer.play();
    }

    public void playEpisode(Episode episode, List<Episode> episodes, String podcastId, boolean mojih50) {

        if (!isConnected()) return;
        NaxiMediaLibrary.PlayListMediaData mediaData = mNaxiMediaLibrary.playEpisode(episode, episodes, podcastId, mojih50);
        mPlayer.setMediaItems(mediaData.mediaItems, mediaData.startIndex, 0);
        mPlayer.play();
    }

    /**
     * The player is released before the future. A second call finds both null and does nothing
     * else.
     */
    public void disconnect() {
        Tools.log("disconnect");
        releasePlayer();

        if (mControllerFuture == null) return;
        MediaController.releaseFuture(mControllerFuture);
        mControllerFuture = null;
    }

    private void releasePlayer() {
        if (mPlayer == null) return;
        // Playback is stopped before release.
        mPlayer.stop();
        mPlayer.release();
        mPlayer = null;
    }

    public void playPause() {

        if (!isConnected()) return;

        if (mPlayer.isPlaying()) {
            mPlayer.pause();

        } else {
            mPlayer.play();
        }
    }

    /**
     * Media3 seekTo takes milliseconds; the int argument is widened to long.
     */
    public void seekTo(int progress) {
        if (!isConnected()) return;
        mPlayer.seekTo(progress);
    }

    private void startProgressListener() {
        // Removing any queued tick first keeps at most one instance of mRunnable in the queue; the
        // first tick fires after INTERVAL.
        stopProgressListener();
        handler.postDelayed(mRunnable, INTERVAL);
    }

    private void stopProgressListener() {
        handler.removeCallbacks(mRunnable);
    }

    private void startNowPlayingListener() {
        stopNowPlayingListener();
        // Posted without delay, so the first fetch happens immediately and later ones every
        // UPDATE_NOW_PLAYING_INTERVAL.
        handlerNowPlayingSong.post(nowPlayingSongRunnable);
    }

    private void stopNowPlayingListener() {
        handlerNowPlayingSong.removeCallbacks(nowPlayingSongRunnable);
    }


    @Override
    public void onLoadNowPlayingListSuccess(NowPlaying nowPlaying) {
        State state = getState();
        Station station = state.station;
        if (station == null) return;
        // Results for a station other than the current one are dropped. Such results can arrive
        // after the user has switched stations.
        if (!nowPlaying.stationId.equals(station.id)) return;
        notifyStateChanged(mState.updateNowPlayingSong(nowPlaying));
    }

    public State getState() {
        return mState;
    }

    /**
     * Connected means a player exists; mPlayer is set only once the controller future resolves and
     * is cleared by releasePlayer.
     */
    public boolean isConnected() {
        return mPlayer != null;
    }

    /**
     * onConnected has an empty default body, so implementers must handle only the error and state
     * callbacks.
     */
    public interface Listener {
        default void onConnected(State state) {
        }

        void onConnectingError();

        void onStateChanged(State state);
    }

    /**
     * An immutable snapshot: each update method returns a new instance and leaves the receiver
     * unchanged.
     */
    public static class State {

        public final PlayerState playerState;
        public final boolean isPlaying;
        public final Station station;
        public final StationType stationType;
        public final long currentPosition;
        public final Episode episode;

        public State(PlayerState playerState, Station station, StationType stationType,  boolean isPlaying, long position, Episode episode) {
            this.playerState = playerState;
            this.station = station;
            this.stationType = stationType;
            this.isPlaying = isPlaying;
            this.currentPosition = position;
            this.episode = episode;
        }

        public static State Idle() {
            return new State(PlayerState.Idle, null, null, false, 0, null);
        }

        public State updatePlayerState(PlayerState newPlayerState, boolean isPlaying) {
            // Going Idle wipes the station, episode, position and isPlaying but keeps stationType.
            if (newPlayerState == PlayerState.Idle) {
                return new State(newPlayerState, null, stationType, false, 0, null);
            }
            return new State(newPlayerState, station, stationType, isPlaying, currentPosition, episode);
        }

        public State updateStation(Station station, StationType newStationType, PlayerState playerState, boolean isPlaying) {
            // A new station restarts the position at 0 and clears any episode.
            return new State(playerState, station, newStationType, isPlaying, 0, null);
        }

        public State updateProgress(long position) {
            return new State(playerState, station, stationType, isPlaying, position, episode);
        }

        public State updateIsPlaying(boolean isPlaying) {
            return new State(playerState, station, stationType, isPlaying, currentPosition, episode);
        }

        public State updateEpisode(Episode episode) {
            // An episode clears both the station and stationType and restarts the position at 0.
            return new State(playerState, null, null, isPlaying, 0, episode);
        }

        public State updateNowPlayingSong(NowPlaying nowPlaying) {
            // Needs a non-null station; onLoadNowPlayingListSuccess checks this before calling.
            Station newStation = station.update(nowPlaying);
            return new State(playerState, newStation, stationType, isPlaying, currentPosition, episode);
        }

        @Override
        @NonNull
        public String toString() {
            // Null station or episode prints as an empty field instead of "null".
            String station = this.station == null ? "" : this.station.toString();
            String episode = this.episode == null ? "" : this.episode.name;
            return "State{" +
                    "playerState=" + playerState +
                    ", isPlaying=" + isPlaying +
                    ", station=" + station +
                    ", satitionType: " + stationType +
                    ", currentPosition=" + Tools.getDurationMMss(currentPosition) +
                    ", episode=" + episode +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            State state = (State) o;
            // Compares the same six fields that hashCode hashes, so equal states have equal
            // hashes.
            return isPlaying == state.isPlaying && currentPosition == state.currentPosition && playerState == state.playerState && Objects.equals(station, state.station) && stationType == state.stationType && Objects.equals(episode, state.episode);
        }

        @Override
        public int hashCode() {
            return Objects.hash(playerState, station, stationType, isPlaying, currentPosition, episode);
        }
    }
}
