/*
 * Hosts an ExoPlayer inside a media library session so that controllers can browse and play
 * stations and episodes. onCreate builds the player and registers for local-storage, connection
 * and now-playing events. It then wraps the player in the session, whose callback supplies the
 * media library and remote config. Player events drive persistence: item transitions and pauses
 * store the last media id, with a position for episodes, and record station plays. Whether a
 * station is playing starts or stops a repeating handler task that requests now-playing data, and
 * each result rewrites the current item's title and artist. Connection or stream-quality changes
 * rebuild the station playlist at the current position, and release() tears everything down once,
 * whether reached from onTaskRemoved or onDestroy.
 */
package naxi.core.common.player_service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;

import naxi.core.common.App;
import naxi.core.common.ConnectionObserver;
import naxi.core.common.CrashLogger;
import naxi.core.common.Tools;
import naxi.core.common.di.CompositionRoot;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.local.model.LastMediaInfo;
import naxi.core.domain.GetNowPlayingUseCase;
import naxi.core.domain.NaxiMediaLibrary;
import naxi.core.domain.model.NowPlaying;
import naxi.core.domain.model.RemoteConfigModel;
import naxi.core.domain.model.Station;
import naxi.core.domain.model.StreamQuality;

/**
 * Most of the callbacks below read the current item from mPlayer and the library from the session
 * callback, and return early when either is missing.
 */
public class NaxiPlayService extends MediaLibraryService implements
        ConnectionObserver.Listener,
        LocalDataSource.Listener,
        GetNowPlayingUseCase.Listener {

    /**
     * Matches the system broadcast sent when audio output is about to move to the built-in
     * speaker, for example when headphones are unplugged.
     */
    private final IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private final BecomingNoisyReceiver mBecomingNoisyReceiver = new BecomingNoisyReceiver();
    /**
     * Seeded in onCreate and updated by onConnectionChanged, so onStreamQualityChanged can ignore
     * quality changes that belong to the other network type.
     */
    private ConnectionObserver.ConnectionType mConnectionType;
    private Player.Listener mPlayerListener;
    private MediaLibrarySession mediaSession;
    private Player mPlayer;
    private NaxiLibrarySessionCallback mNaxiLibrarySessionCallback;
    private LocalDataSource mLocalDataSource;

    @Override
    public void onCreate() {
        super.onCreate();
        logg("onCreate, " +this + "thread: " + Thread.currentThread());
        // The receiver is registered before the player exists, which is why its onReceive checks
        // mPlayer for null.
        registerReceiver(mBecomingNoisyReceiver, intentFilter);

        // Must run before the session builder below, which takes mPlayer.
        initPlayer();
        CompositionRoot compositionRoot = ((App) getApplication()).getCompositionRoot();

        mLocalDataSource = compositionRoot.getLocalDataSource();
        mLocalDataSource.registerListener(this);

        mNaxiLibrarySessionCallback = new NaxiLibrarySessionCallback(compositionRoot);
        mGetNowPlayingUseCase = compositionRoot.getNowPlayingUseCase();
        mGetNowPlayingUseCase.registerListener(this);

        MediaLibrarySession.Builder builder = new MediaLibrarySession.Builder(
                this,
                mPlayer,
                mNaxiLibrarySessionCallback);


        // The session activity is optional; when neither launch intent resolves, the session is
        // built without one.
        PendingIntent pendingIntent = getPendingIntent();
        if (pendingIntent != null){
            builder.setSessionActivity(pendingIntent);
        }

        mediaSession = builder.build();

        mConnectionObserver = compositionRoot.getConnectionObserver();
        mConnectionType = mConnectionObserver.getConnectionType();
        mConnectionObserver.registerListener(this);
    }

    private PendingIntent getPendingIntent() {
        PackageManager packageManager = getPackageManager();

        // prefer the TV launcher intent, fall back to the regular one
        Intent intentLeanback = packageManager.getLeanbackLaunchIntentForPackage(getPackageName());
        if (intentLeanback == null){
            intentLeanback = packageManager.getLaunchIntentForPackage(getPackageName());
        }
        if (intentLeanback != null){
            // A fixed request code with FLAG_UPDATE_CURRENT makes repeated calls reuse one
            // PendingIntent and refresh its extras, while FLAG_IMMUTABLE stops the receiving side
            // from altering the intent.
            return PendingIntent.getActivity(this, 99, intentLeanback,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return null;
    }

    @Override
    public void onTaskRemoved(@Nullable Intent rootIntent) {
        logg("onTaskRemoved");
        CrashLogger.log("onTaskRemoved()");

        // release also runs in onDestroy; the second call returns early because mediaSession is
        // already null.
        release();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        logg("onDestroy() called");
        CrashLogger.log("onDestroy()");

        // Listeners are dropped first so that later events from these sources do not reach a
        // service whose player is being released.
        mLocalDataSource.unregisterListener(this);
        mConnectionObserver.unregisterListener(this);
        mGetNowPlayingUseCase.unregisterListener(this);

        unregisterReceiver(mBecomingNoisyReceiver);

        release();
        super.onDestroy();
    }

    private void release() {
        logg("release()");
        CrashLogger.log("release()");

        // A null session means release already ran, which makes this method idempotent for its two
        // callers.
        if(mediaSession == null){
            logg("mediaSession == null return");
            return;
        }
        // Stops the polling task before mPlayer becomes null, so it is not posted again against a
        // released player.
        stopNowPlayingListener();

        mPlayer.stop();
        // stop() runs while the listener is still attached, so a resulting
        // onIsPlayingChanged(false) can still save the last media id before the listener is
        // removed.
        mPlayer.removeListener(mPlayerListener);
        mPlayer.release();
        // Once this is null, the noisy receiver and getCurrentMediaItem return early instead of
        // touching a released player.
        mPlayer = null;

        mediaSession.release();
        mediaSession = null;

        mNaxiLibrarySessionCallback.sessionReleased();
    }

    @Override
    public MediaLibrarySession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        // Every controller gets the same session; after release this returns null.
        return mediaSession;
    }

    /**
     * Pauses rather than stops, so the playlist stays loaded and playback can resume; it does
     * nothing once the player is released.
     */
    public class BecomingNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                if (mPlayer == null)return;
                mPlayer.pause();
            }
        }
    }

    private void initPlayer() {
        AudioAttributes audioAttributes =
                new AudioAttributes.Builder()
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .build();

        // Passing true to setAudioAttributes lets ExoPlayer request audio focus itself and react
        // when it loses focus.
        mPlayer = new ExoPlayer.Builder(this)
                .setAudioAttributes(audioAttributes, true)
                .build();

        mPlayerListener = new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                logg("onIsPlayingChanged: " + isPlaying);

                String media_id = getCurrentMediaId();
                if (media_id == null)return;
                // Saved again when playback stops, so an episode resumes where it was paused.
                if (!isPlaying) saveLastMediaId();

                NaxiMediaLibrary naxiMediaLibrary = getNaxiMediaLibrary();
                if (naxiMediaLibrary == null) return;

                boolean stationPlaying = naxiMediaLibrary.isStation(media_id);

                // Only stations have a now-playing feed, so episodes and other items stop the
                // polling.
                if (!stationPlaying) {
                    stopNowPlayingListener();
                    return;
                }

                // isPlaying is false while buffering, so in the Loading state playWhenReady
                // decides instead. For example, a station rebuffering with playWhenReady true
                // counts as playing and keeps its now-playing polling alive. The save at the pause
                // check above still used the original flag.
                int playbackState = mPlayer.getPlaybackState();
                NaxiRadioController.PlayerState state = toPlayerState(playbackState);
                if (state == NaxiRadioController.PlayerState.Loading){
                    isPlaying = mPlayer.getPlayWhenReady();
                }

                logg("onIsPlayingChanged, playing " + isPlaying);

                if (isPlaying) {
                    startNowPlayingListener();
                } else {
                    stopNowPlayingListener();
                }
            }

            @Override
            public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
                logg("onMediaItemTransition");

                if (mediaItem == null) {
                    logg("onMediaItemTransition, mediaItem NULL");
                    CrashLogger.log("NaxiplayService, onMediaItemTransition, mediaItem NULL");
                    return;
                }

                // Runs on every transition, including automatic moves through the playlist, so the
                // stored id follows whatever item is current.
                saveLastMediaId();
                noticePlay(mediaItem);
            }
        };

        mPlayer.addListener(mPlayerListener);
    }

    /**
     * Records a play only for stations, translating the media id into a station id through the
     * library first.
     */
    private void noticePlay(MediaItem mediaItem) {
        String mediaId = mediaItem.mediaId;

        CharSequence title = mediaItem.mediaMetadata.title;
        CharSequence artist = mediaItem.mediaMetadata.artist;
        logg("onMediaItemTransition: " + mediaId + ", " + title + ", " + artist);

        NaxiMediaLibrary naxiMediaLibrary = getNaxiMediaLibrary();
        if (naxiMediaLibrary == null) return;
        boolean stationPlaying = naxiMediaLibrary.isStation(mediaId);

        if (stationPlaying) {
            String stationId = naxiMediaLibrary.getStationIdFrom(mediaId);
            logg("stationPlaying, noticePlay, " + stationId);
            mLocalDataSource.noticePlay(stationId);
        }
    }

    private void saveLastMediaId() {
        logg("saveLastMediaId");

        String media_id = getCurrentMediaId();
        if (media_id == null)return;

        // The bare id is stored before the library lookup, so it is kept even when the library is
        // unavailable.
        mLocalDataSource.saveLastMediaId(media_id);

        NaxiMediaLibrary naxiMediaLibrary = getNaxiMediaLibrary();
        if (naxiMediaLibrary == null) return;

        boolean episodePlaying = naxiMediaLibrary.isEpisode(media_id);
        if (episodePlaying){
            // This stores the playback position so an episode can
            // resume there. Stations are saved without a position.
            long position = mediaSession.getPlayer().getCurrentPosition();
            mLocalDataSource.saveLastMediaInfo(new LastMediaInfo(media_id, position));
        }else {
            mLocalDataSource.saveLastMediaInfo(new LastMediaInfo(media_id));
        }
    }

    @Override
    public void onConnectionChanged(ConnectionObserver.ConnectionType connectionType) {
        logg("onConnectionChanged, " + connectionType);
        mConnectionType = connectionType;

        // When both networks use the same quality, a change of network leaves the streams as they
        // are; otherwise the station playlist is rebuilt.
        if (mLocalDataSource.getPhoneDataQuality() != mLocalDataSource.getWifiQuality()){
            ifStationPlayingSetNewMediaItems();
        }
    }

    @Override
    public void onStreamQualityChanged(ConnectionObserver.ConnectionType connectionType, StreamQuality streamQuality) {
        logg("onStreamQualityChanged, " + this);
        // Reacts only when the changed setting belongs to the network in use. For example, a Wi-Fi
        // quality change while on mobile data is ignored.
        if (mConnectionType == connectionType){
            ifStationPlayingSetNewMediaItems();
        }
    }

    private void ifStationPlayingSetNewMediaItems() {
        String media_id = getCurrentMediaId();
        if (media_id == null)return;

        NaxiMediaLibrary naxiMediaLibrary = getNaxiMediaLibrary();
        if (naxiMediaLibrary == null) return;

        boolean stationPlaying = naxiMediaLibrary.isStation(media_id);
        if (stationPlaying){
            logg("set new stations");

            NaxiMediaLibrary.PlayListMediaData playListMediaData = naxiMediaLibrary.getPlaylist(media_id);
            // Replaces the whole playlist and starts at the station's index, carrying over the
            // position read from the item that was playing.
            mPlayer.setMediaItems(playListMediaData.mediaItems, playListMediaData.startIndex,
                    mPlayer.getCurrentPosition());
        }
    }

    private static void logg(String msg) {
        Tools.log("NaxiPlayService, " + msg);
    }

    private String getCurrentMediaId(){
        MediaItem mediaItem = getCurrentMediaItem();
        if (mediaItem == null)return null;
        return mediaItem.mediaId;
    }

    private MediaItem getCurrentMediaItem() {
        // Recorded as a non-fatal exception; callers treat null as "no current item" and return.
        if (mPlayer == null) {
            CrashLogger.record(new Exception("getCurrentMediaItem(), mPlayer NULL"));
            return null;
        }
        return mPlayer.getCurrentMediaItem();
    }

    private NaxiMediaLibrary getNaxiMediaLibrary() {
        NaxiMediaLibrary naxiMediaLibrary = mNaxiLibrarySessionCallback.getNaxiMediaLibrary();
        if (naxiMediaLibrary == null) {
            CrashLogger.record(new Exception("naxiMediaLibrary NULL"));
            logg("naxiMediaLibrary NULL");
        }
        return naxiMediaLibrary;
    }

    /////// NOW PLAYING
    private final Handler handlerNowPlayingSong = new Handler();
    /**
     * Each run requests now-playing data for the current station, then reposts itself after
     * songRefreshInterval seconds; an interval of 15 gives 15 * 1000L = 15000 ms. The chain ends
     * without reposting when the item is not a station, the station lookup fails or the config is
     * missing.
     */
    private final Runnable nowPlayingSongRunnable = new Runnable() {
        @Override
        public void run() {
            String mediaId = getCurrentMediaId();
            if (mediaId == null)return;

            NaxiMediaLibrary naxiMediaLibrary = getNaxiMediaLibrary();
            if (naxiMediaLibrary == null) return;

            boolean stationPlaying = naxiMediaLibrary.isStation(mediaId);
            if (!stationPlaying) return;
            Station station = naxiMediaLibrary.getStation(mediaId);
            if (station == null) return;
            mGetNowPlayingUseCase.getNowPlayingList(station);

            RemoteConfigModel configModel = mNaxiLibrarySessionCallback.getConfigModel();
            if (configModel == null) return;
            handlerNowPlayingSong.postDelayed(this, configModel.songRefreshInterval*1000L);
        }
    };
    private GetNowPlayingUseCase mGetNowPlayingUseCase;
    private ConnectionObserver mConnectionObserver;

    public void startNowPlayingListener() {
        // Removing first keeps at most one chain of posted runnables; without it, each start would
        // add a parallel polling loop.
        stopNowPlayingListener();
        logg("startNowPlayingListener");
        // post runs the first request on the next loop pass rather than after a full interval.
        handlerNowPlayingSong.post(nowPlayingSongRunnable);
    }

    private void stopNowPlayingListener() {
        logg("stopNowPlayingListener");
        CrashLogger.log("stopNowPlayingListener()");
        handlerNowPlayingSong.removeCallbacks(nowPlayingSongRunnable);
    }

    @Override
    public void onLoadNowPlayingListSuccess(NowPlaying nowPlaying) {
        // A result can arrive after the user has switched items, so these checks drop anything
        // that is not for the station playing now.
        String media_id = getCurrentMediaId();
        if (media_id == null)return;

        NaxiMediaLibrary naxiMediaLibrary = getNaxiMediaLibrary();
        if (naxiMediaLibrary == null) return;

        boolean stationPlaying = naxiMediaLibrary.isStation(media_id);
        if (!stationPlaying) return;

        String stationId = naxiMediaLibrary.getStationIdFrom(media_id);
        if (!stationId.equals(nowPlaying.stationId)) return;

        // The station with id "nostalgija" keeps its existing metadata.
        if (stationId.equals("nostalgija"))return;

        MediaItem mediaItem = getCurrentMediaItem();
        if (mediaItem == null) return;

        Station station = naxiMediaLibrary.getStation(media_id);

        // For example, artist "A" and song "B" give the title "A - B", and the artist field
        // becomes the station name, or an empty string when the station is not found.
        String title = nowPlaying.artist + " - " + nowPlaying.song;
        String artist = station != null ? station.name : "";

        MediaMetadata mediaMetadata = mediaItem.mediaMetadata;
        CharSequence oldTitle = mediaMetadata.title;
        // The same song comes back on every poll, so an unchanged title skips both the library
        // notice and the item replacement.
        if (oldTitle != null && oldTitle.equals(title)){
            return;
        }
        naxiMediaLibrary.onNowPlaying(nowPlaying);
        // replace existing mediaItem
        mediaMetadata = mediaMetadata.buildUpon()
                .setTitle(title)
                .setArtist(artist)
                .build();

        mediaItem = mediaItem.buildUpon().setMediaMetadata(mediaMetadata).build();
        Tools.logW("replaceMediaItem, " + nowPlaying);
        // The rebuilt item goes back at the same index, so session controllers see the new title
        // and artist.
        mPlayer.replaceMediaItem(mPlayer.getCurrentMediaItemIndex(), mediaItem);


    }

    /**
     * Maps Media3 playback states onto the controller's enum; an unknown value falls back to Idle.
     */
    private NaxiRadioController.PlayerState toPlayerState(int state) {
        switch (state) {
            case Player.STATE_IDLE: return NaxiRadioController.PlayerState.Idle;
            case Player.STATE_BUFFERING: return NaxiRadioController.PlayerState.Loading;
            case Player.STATE_READY: return NaxiRadioController.PlayerState.Ready;
            case Player.STATE_ENDED: return NaxiRadioController.PlayerState.Ended;
            default: return NaxiRadioController.PlayerState.Idle;
        }
    }
}
