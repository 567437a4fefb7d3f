/*
 * Serves a Media3 media library session: it answers browse, item lookup, search,
 * playback-resumption and set-media-items requests from connected controllers by delegating to a
 * NaxiMediaLibrary that is built on first use. Most callbacks move their work onto one
 * single-thread executor, and each such task first calls checkNaxiMediaLibraryInitialized, which
 * loads the remote config synchronously and builds the library. Subscriptions to the "radio" or
 * "favorite" roots start a Handler-driven loop that asks GetNowPlayingUseCase for each tracked
 * station's now-playing data. Results come back through onLoadNowPlayingListSuccess, which updates
 * the library and tells subscribed controllers that their children changed. onGetLibraryRoot
 * stores the session that subscriber checks depend on, and sessionReleased stops the loop and
 * shuts the executor down.
 */
package naxi.core.common.player_service;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaLibraryService.LibraryParams;
import androidx.media3.session.MediaLibraryService.MediaLibrarySession;
import androidx.media3.session.MediaSession;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import naxi.core.common.CrashLogger;
import naxi.core.common.Tools;
import naxi.core.common.di.CompositionRoot;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.local.model.LastMediaInfo;
import naxi.core.domain.GetConfigParamsUseCase;
import naxi.core.domain.GetNowPlayingUseCase;
import naxi.core.domain.NaxiMediaLibrary;
import naxi.core.domain.NaxiMediaLibrary.PlayListMediaData;
import naxi.core.domain.model.NowPlaying;
import naxi.core.domain.model.RemoteConfigModel;
import naxi.core.domain.model.Station;

/**
 * Implements both the library callback and the now-playing listener, so the same object receives
 * controller requests and the results of its own polling.
 */
public class NaxiLibrarySessionCallback
    implements MediaLibrarySession.Callback,
        GetNowPlayingUseCase.Listener {

    /**
     * Media id of the single root item built in onGetLibraryRoot; onGetChildren compares parentId
     * against it to return the library's top-level categories.
     */
    public static final String ROOT = "root";

    /**
     * One worker thread runs all submitted library work, so the lazy initialization and the
     * library calls queued here never run in parallel with each other.
     */
    @NonNull private final ExecutorService mExecutor;
    /**
     * Set in onGetLibraryRoot and cleared in sessionReleased; while it is null, hasSubscribers
     * reports no subscribers and notifySubscribers does nothing.
     */
    @Nullable private MediaLibrarySession mSession;
    /**
     * Stays null until the first executor task runs checkNaxiMediaLibraryInitialized.
     */
    @Nullable private NaxiMediaLibrary mNaxiMediaLibrary;
    @NonNull private final GetConfigParamsUseCase mGetConfigParamsUseCase;
    @NonNull private final GetNowPlayingUseCase mGetNowPlayingUseCase;
    /**
     * Loaded together with the library; its songRefreshInterval, in seconds, sets the polling
     * period, and the loop does not reschedule itself while this is null.
     */
    @Nullable private RemoteConfigModel mConfigModel;
    /**
     * Stations polled on each tick; subscription changes replace the whole list, and it becomes a
     * fresh empty list when neither root has subscribers.
     */
    @NonNull private List<Station> mStationsForNowPlaying = new ArrayList<>();
    @NonNull private final CompositionRoot mCompositionRoot;
    /**
     * A Handler built with no argument is bound to the looper of the thread that constructs this
     * callback, so the polling runnable runs on that thread.
     */
    private final Handler handlerNowPlaying = new Handler();
    /**
     * Polls now-playing for each station in mStationsForNowPlaying, then schedules itself again.
     * It runs once and stops if the library is not initialized, or if no config has been loaded
     * yet.
     */
    private final Runnable nowPlayingSongsRunnable = new Runnable() {
        @Override
        public void run() {
            if (getNaxiMediaLibrary() == null) {
                return;
            }

            // Each request is fire-and-forget here; results are delivered through the listener
            // registered in the constructor.
            for (Station station : mStationsForNowPlaying) {
                mGetNowPlayingUseCase.getNowPlayingList(station);
            }

            RemoteConfigModel configModel = mConfigModel;
            if (configModel == null) {
                return;
            }

            // The interval is in seconds, so a songRefreshInterval of 15 reposts this runnable
            // after 15 * 1000 = 15000 ms; the long literal keeps the multiplication in long
            // arithmetic.
            handlerNowPlaying.postDelayed(this, configModel.songRefreshInterval * 1000L);
        }
    };

    @NonNull private final LocalDataSource mLocalDataSource;

    /**
     * Resolves all dependencies from the composition root and registers as the now-playing
     * listener immediately; the library itself is not built here but on the first executor task.
     */
    public NaxiLibrarySessionCallback(@NonNull CompositionRoot compositionRoot) {
        mCompositionRoot = compositionRoot;
        mGetConfigParamsUseCase = compositionRoot.getRemoteConfigUseCase();
        mLocalDataSource = compositionRoot.getLocalDataSource();
        mExecutor = Executors.newSingleThreadExecutor();
        mGetNowPlayingUseCase = compositionRoot.getNowPlayingUseCase();
        mGetNowPlayingUseCase.registerListener(this);
    }

    /**
     * Resolves only the "favorite" and "radio" root ids, by finding them among the library's root
     * items; any other id falls through to the default Callback behaviour.
     */
    @Override
    public ListenableFuture<LibraryResult<MediaItem>> onGetItem(@NonNull MediaLibrarySession session,
                                                                @NonNull MediaSession.ControllerInfo browser,
                                                                @NonNull String mediaId) {
        Tools.log("onGetItem, mediaId: " + mediaId + ", browser: " + browser.getPackageName());
        return Futures.submitAsync(() -> {
            checkNaxiMediaLibraryInitialized();
            // For mediaId "radio", the "favorite" check returns null first and the "radio" check
            // then returns the matching root item.
            @Nullable MediaItem item = checkRadioOrFavorite(mediaId);
            if (item != null) {
                return Futures.immediateFuture(LibraryResult.ofItem(item, null));
            }

            return MediaLibrarySession.Callback.super.onGetItem(session, browser, mediaId);
        }, mExecutor);
    }

    /**
     * Logs on the calling thread, then on the executor refreshes the now-playing polling when the
     * parent is the radio or favorite root, before handing the subscription to the default
     * implementation.
     */
    @Override
    public ListenableFuture<LibraryResult<Void>> onSubscribe(@NonNull MediaLibrarySession session,
                                                             @NonNull MediaSession.ControllerInfo browser,
                                                             @NonNull String parentId,
                                                             @Nullable LibraryParams params) {
        Log.w("NAXI_APP", "*onSubscribe, browser: " + browser.getPackageName() + ", parentId: " + parentId + ", thread: " + Thread.currentThread());
        logSubscribers(session, parentId);
        return Futures.submitAsync(() -> {
            checkNaxiMediaLibraryInitialized();
            // The library decides which ids count as these roots, while hasSubscribers and
            // notifySubscribers use the literal ids "radio" and "favorite".
            boolean isRadioRoot = mNaxiMediaLibrary.isRadioRoot(parentId);
            boolean isFavoriteRoot = mNaxiMediaLibrary.isFavoriteRoot(parentId);
            if (isRadioRoot || isFavoriteRoot) {
                onSubscribedToRadioOrFavorite();
            }

            return MediaLibrarySession.Callback.super.onSubscribe(session, browser, parentId, params);
        }, mExecutor);

    }

    /**
     * Logs how many controllers are subscribed to parentId and the package name of each.
     */
    private static void logSubscribers(MediaLibrarySession session, String parentId) {
        ImmutableList<MediaSession.ControllerInfo> subscribers = session.getSubscribedControllers(parentId);
        Log.w("NAXI_APP", "subscribers for parentId: " + parentId + ", size: " + subscribers.size());
        for (MediaSession.ControllerInfo subscriber : subscribers) {
            Log.w("NAXI_APP", "subscribedController -> " + subscriber.getPackageName());
        }
    }

    /**
     * Mirrors onSubscribe: for the radio or favorite root it recomputes which stations to poll,
     * then delegates to the default implementation.
     */
    @Override
    public ListenableFuture<LibraryResult<Void>> onUnsubscribe(@NonNull MediaLibrarySession session,
                                                               @NonNull MediaSession.ControllerInfo browser,
                                                               @NonNull String parentId) {
        Log.w("NAXI_APP", "*onUnsubscribe, browser: " + browser.getPackageName() + ", parentId: " + parentId + ", thread: " + Thread.currentThread());
        logSubscribers(session, parentId);
        return Futures.submitAsync(() -> {
            checkNaxiMediaLibraryInitialized();
            boolean isRadioRoot = mNaxiMediaLibrary.isRadioRoot(parentId);
            boolean isFavoriteRoot = mNaxiMediaLibrary.isFavoriteRoot(parentId);
            if (isRadioRoot || isFavoriteRoot) {
                onUnsubscribedFromRadioOrFavorite();
            }
            return MediaLibrarySession.Callback.super.onUnsubscribe(session, browser, parentId);
        }, mExecutor);
    }

    /**
     * Checks "favorite" before "radio"; returns null for every other id.
     */
    @Nullable
    private MediaItem checkRadioOrFavorite(String mediaId) {
        MediaItem item = checkMediaItem(mediaId, "favorite");
        if (item != null) {
            return item;
        } else {
            return checkMediaItem(mediaId, "radio");
        }
    }

    /**
     * Returns the root item only when mediaId equals rootId exactly and the library's root list
     * contains an item with that id; it needs mNaxiMediaLibrary to be already built.
     */
    @Nullable
    private MediaItem checkMediaItem(String mediaId, String rootId) {
        if (mediaId.equals(rootId)) {
            MediaItem item = mNaxiMediaLibrary.getRootMediaItems().stream()
                    .filter(rootItem -> rootItem.mediaId.equals(rootId))
                    .findFirst().orElse(null);

            if (item != null) {
                Tools.log("onGetItem, " + rootId + " returned");
                return item;
            }
        }

        return null;
    }

    /**
     * Runs on the caller's thread without building the library; storing the session here is what
     * lets later subscriber lookups and notifications reach controllers.
     */
    @Override
    public ListenableFuture<LibraryResult<MediaItem>> onGetLibraryRoot(@NonNull MediaLibrarySession session,
                                                                       @NonNull MediaSession.ControllerInfo browser,
                                                                       @Nullable LibraryParams params) {
        mSession = session;
        Tools.log("onGetLibraryRoot, browser: " + browser.getPackageName() + ", params: " + (params != null ? params.extras : "null"));
        CrashLogger.log("onGetLibraryRoot");
        // The root is a browsable, non-playable mixed folder, so controllers browse it rather than
        // play it.
        MediaMetadata rootMetadata = new MediaMetadata.Builder()
                .setTitle("Naxi")
                .setIsBrowsable(true)
                .setIsPlayable(false)
                .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)
                .build();
        MediaItem rootMediaItem = new MediaItem.Builder().setMediaId(ROOT).setMediaMetadata(rootMetadata).build();
        // The result carries empty library params instead of echoing the browser's params.
        LibraryParams libraryParams = new LibraryParams.Builder().build();
        return Futures.immediateFuture(LibraryResult.ofItem(rootMediaItem, libraryParams));
    }

    /**
     * Tests parentId against each known root or podcast id in a fixed order, and the first match
     * wins; matched branches return the whole list and ignore page and pageSize, which only reach
     * the default fallback.
     */
    @Override
    public ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> onGetChildren(@NonNull MediaLibrarySession session,
                                                                                   @NonNull MediaSession.ControllerInfo browser,
                                                                                   @NonNull String parentId,
                                                                                   int page,
                                                                                   int pageSize,
                                                                                   @Nullable LibraryParams params) {
        Tools.log("onGetChildren , parentId: " + parentId + ", browser: "
                + browser.getPackageName() + ", params: " + (params != null ? params.extras : "null")
                + ", thread: " + Thread.currentThread()
        );
        CrashLogger.log("onGetChildren parentId:" + parentId);
        return Futures.submitAsync(() -> {
            checkNaxiMediaLibraryInitialized();
            // ROOT is tested before the library's own root checks, so it always yields the
            // top-level categories.
            if (parentId.equals(ROOT)) {
                CrashLogger.log("onGetChildren ROOT");
                List<MediaItem> items = mNaxiMediaLibrary.getRootMediaItems();
                Tools.log("ROOT items: ");
                for (MediaItem item : items) {
                    Tools.log("Root Item: " + item.mediaId);
                }
                return Futures.immediateFuture(LibraryResult.ofItemList(items, null));
            }

            if (mNaxiMediaLibrary.isFavoriteRoot(parentId)) {
                CrashLogger.log("onGetChildren FAVORITE");
                return Futures.immediateFuture(LibraryResult.ofItemList(mNaxiMediaLibrary.getFavoriteStationsMediaItemsSync(), null));
            }

            if (mNaxiMediaLibrary.isRadioRoot(parentId)) {
                CrashLogger.log("onGetChildren RADIO");
                return Futures.immediateFuture(LibraryResult.ofItemList(mNaxiMediaLibrary.getStationsMediaItemsSync(), null));
            }

            if (mNaxiMediaLibrary.isPodcastRoot(parentId)) {
                CrashLogger.log("onGetChildren PODCASTS");
                return Futures.immediateFuture(LibraryResult.ofItemList(mNaxiMediaLibrary.getPodcastsPlaylist(), null));
            }

            if (mNaxiMediaLibrary.isMojih50Root(parentId)) {
                CrashLogger.log("onGetChildren MOJIH 50");
                return Futures.immediateFuture(LibraryResult.ofItemList(mNaxiMediaLibrary.getMojih50Playlist(), null));
            }

            if (mNaxiMediaLibrary.isPodcast(parentId)) {
                CrashLogger.log("onGetChildren PODCAST " + parentId);
                // A podcast parentId is mapped to the podcast id that the episode lookup expects.
                String podcastId = mNaxiMediaLibrary.getPodcastIdFrom(parentId);
                CrashLogger.log("onGetChildren PODCAST parentId: " + parentId + ", podcastId: " + podcastId);
                List<MediaItem> episodes = mNaxiMediaLibrary.getEpisodesPlaylist(podcastId);
                return Futures.immediateFuture(LibraryResult.ofItemList(episodes, null));
            }

            if (mNaxiMediaLibrary.isMojih50Podcast(parentId)) {
                CrashLogger.log("onGetChildren MOJIH 50 PODCAST " + parentId);
                // The MOJIH 50 podcasts use their own id mapping and episode lookup, separate from
                // the regular podcast branch.
                String podcastId = mNaxiMediaLibrary.getMojih50PodcastIdFrom(parentId);
                CrashLogger.log("onGetChildren PODCAST parentId: " + parentId + ", podcastId: " + podcastId);
                List<MediaItem> episodes = mNaxiMediaLibrary.getMojih50EpisodesPlaylist(podcastId);
                return Futures.immediateFuture(LibraryResult.ofItemList(episodes, null));
            }

            // Ids that match no branch are passed to the default implementation together with the
            // paging arguments.
            return MediaLibrarySession.Callback.super.onGetChildren(session, browser, parentId, page, pageSize, params);
        }, mExecutor);
    }

    /**
     * Runs the search only to count its results, then tells the browser how many are available;
     * the browser then fetches them through onGetSearchResult, which runs the same search again. A
     * query matching 3 items sends a count of 3.
     */
    @Override
    public ListenableFuture<LibraryResult<Void>> onSearch(@NonNull MediaLibrarySession session,
                                                          @NonNull MediaSession.ControllerInfo browser,
                                                          @NonNull String query,
                                                          @Nullable LibraryParams params) {
        Tools.log("onSearch, query: " + query);
        CrashLogger.log("onSearch, query " + query);
        return Futures.submitAsync(() -> {
            CrashLogger.log("onSearch submitAsync query " + query);
            checkNaxiMediaLibraryInitialized();
            int resultSize = mNaxiMediaLibrary.search(query).size();
            // The count is sent before this future completes, and params are passed through
            // unchanged.
            session.notifySearchResultChanged(browser, query, resultSize, params);
            return Futures.immediateFuture(LibraryResult.ofVoid());
        }, mExecutor);
    }

    /**
     * Repeats the search for the query and returns every result, ignoring page and pageSize.
     */
    @Override
    public ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> onGetSearchResult(@NonNull MediaLibrarySession session,
                                                                                       @NonNull MediaSession.ControllerInfo browser,
                                                                                       @NonNull String query,
                                                                                       int page,
                                                                                       int pageSize,
                                                                                       @Nullable LibraryParams params) {
        Tools.log("onGetSearchResult, query: " + query);
        CrashLogger.log("onGetSearchResult, query: " + query);
        return Futures.submitAsync(() -> {
            CrashLogger.log("onGetSearchResult submitAsync, query: " + query);
            checkNaxiMediaLibraryInitialized();
            List<MediaItem> items = mNaxiMediaLibrary.search(query);
            return Futures.immediateFuture(LibraryResult.ofItemList(items, params));
        }, mExecutor);
    }

    /**
     * Rebuilds the last queue so playback can resume: the stored LastMediaInfo supplies both the
     * id and the position, otherwise the last media id is used with a start position of 0.
     */
    @Override
    public ListenableFuture<MediaSession.MediaItemsWithStartPosition> onPlaybackResumption(
            @NonNull MediaSession mediaSession,
            @NonNull MediaSession.ControllerInfo controller) {
        Tools.log("onPlaybackResumption, mediaSession: " + mediaSession.getId() + " controller: " + controller.toString());
        CrashLogger.log("onPlaybackResumption");
        return Futures.submitAsync(() -> {
            CrashLogger.log("onPlaybackResumption submitAsync");
            checkNaxiMediaLibraryInitialized();
            String mediaId;
            long startPositionMs;
            final LastMediaInfo lastMediaInfo = mLocalDataSource.getLastMediaInfo();
            if (lastMediaInfo != null) {
                mediaId = lastMediaInfo.mediaId;
                startPositionMs = lastMediaInfo.progressMs;
            } else {
                mediaId = mLocalDataSource.getLastMediaId();
                startPositionMs = 0L;
            }

            Tools.log("mediaId: " + mediaId + ", startPositionMs: " + startPositionMs);
            // getPlaylist expands a single media id into a full playlist and the index of that id
            // inside it.
            PlayListMediaData playListMediaData = mNaxiMediaLibrary.getPlaylist(mediaId);
            Tools.log("new startIndex: " + playListMediaData.startIndex);
            // An EMPTY playlist is recorded as a non-fatal error, but its items and start index
            // are still returned.
            if (playListMediaData.equals(PlayListMediaData.EMPTY)) {
                CrashLogger.log("onPlaybackResumption, PlayListMediaData.EMPTY, mediaId: " + mediaId);
                CrashLogger.record(new IllegalArgumentException("onPlaybackResumption, PlayListMediaData.EMPTY, mediaId: " + mediaId));
            }
            Tools.log("submitAsync onPlaybackResumption return");
            return Futures.immediateFuture(
                    new MediaSession.MediaItemsWithStartPosition(
                            playListMediaData.mediaItems,
                            playListMediaData.startIndex,
                            startPositionMs));
        }, mExecutor);
    }

    /**
     * Only logs the call; resolving the items is left to the default implementation.
     */
    @Override
    public ListenableFuture<List<MediaItem>> onAddMediaItems(
            @NonNull MediaSession mediaSession,
            @NonNull MediaSession.ControllerInfo controller,
            @NonNull List<MediaItem> mediaItems) {
        Tools.log("onAddMediaItems");
        CrashLogger.log("onAddMediaItems");
        return MediaLibrarySession.Callback.super.onAddMediaItems(mediaSession, controller, mediaItems);
    }

    /**
     * Handles three cases: an empty list is passed through; a first item with an empty id is
     * treated as a search; otherwise the items are either played as given or expanded into a
     * library playlist.
     */
    @Override
    public ListenableFuture<MediaSession.MediaItemsWithStartPosition> onSetMediaItems(
            @NonNull MediaSession mediaSession,
            @NonNull MediaSession.ControllerInfo browser,
            @NonNull List<MediaItem> mediaItems,
            int startIndex,
            long startPositionMs) {
        CrashLogger.log("onSetMediaItems");
        logOnSetMediaItemsInfo(mediaItems, startIndex);

        return Futures.submitAsync(() -> {
            checkNaxiMediaLibraryInitialized();
            if (mediaItems.isEmpty()) {
                return Futures.immediateFuture(
                        new MediaSession.MediaItemsWithStartPosition(mediaItems, startIndex, startPositionMs)
                );
            }

            MediaItem item = mediaItems.get(0);
            // Only the first item decides whether this is a search request.
            if (item.mediaId.isEmpty()) {
                Tools.log("empty mediaId -> search");
                CrashLogger.log("empty mediaId -> search");
                String searchQuery = item.requestMetadata.searchQuery;
                CrashLogger.log("empty mediaId, searchQuery:" + searchQuery);
                Tools.log("empty mediaId, searchQuery:" + searchQuery);

                // A missing search query is replaced by a fixed default query, so this branch
                // always searches.
                if (searchQuery == null) {
                    searchQuery = "naxi";
                }
                List<MediaItem> searchResultItems = mNaxiMediaLibrary.search(searchQuery);
                // Only playable results are queued, because search can also return browsable
                // folders.
                List<MediaItem> newItems = searchResultItems.stream()
                        .filter(searchItem -> searchItem.mediaMetadata.isPlayable)
                        .collect(Collectors.toList());
                // If a search finds 2 folders and no playable items, the first folder's id is
                // expanded with getPlaylist; if it finds nothing, the playlist for a fixed station
                // id is used instead.
                if (newItems.isEmpty()) {
                    if (searchResultItems.isEmpty()) {
                        PlayListMediaData playListMediaData = mNaxiMediaLibrary.getPlaylist("[station]naxi");
                        newItems = playListMediaData.mediaItems;
                    } else {
                        PlayListMediaData playListMediaData = mNaxiMediaLibrary.getPlaylist(searchResultItems.get(0).mediaId);
                        newItems = playListMediaData.mediaItems;
                    }
                }

                // A queue built from search always starts at index 0 and position 0, whatever the
                // caller requested.
                return Futures.immediateFuture(
                        new MediaSession.MediaItemsWithStartPosition(newItems, 0, 0));
            } else {
                //if every item has a media uri -> play them as they are
                boolean everyItemHasMediaUri = mediaItems.stream()
                        .allMatch(itemForMap -> (itemForMap.localConfiguration != null
                                && !itemForMap.localConfiguration.uri.equals(Uri.EMPTY)));
                // Items are kept as they are only when all of them carry a non-empty URI; a single
                // item without one sends the request through the playlist lookup.
                Tools.log("everyItemHasMediaUri: " + everyItemHasMediaUri);
                if (everyItemHasMediaUri) {
                    return Futures.immediateFuture(
                            new MediaSession.MediaItemsWithStartPosition(mediaItems, startIndex, startPositionMs));
                }

                // A negative startIndex, such as Media3's C.INDEX_UNSET of -1, falls back to the
                // first item; otherwise the item at startIndex picks the playlist.
                String mediaId = startIndex < 0
                        ? mediaItems.get(0).mediaId
                        : mediaItems.get(startIndex).mediaId;

                //if media has mediaId -> getPlaylist for play
                PlayListMediaData playListMediaData = mNaxiMediaLibrary.getPlaylist(mediaId);
                // The playlist's own start index replaces the caller's, because the expanded list
                // has a different order and length; the requested position is kept.
                Tools.log("new startIndex: " + playListMediaData.startIndex);
                return Futures.immediateFuture(
                        new MediaSession.MediaItemsWithStartPosition(
                                playListMediaData.mediaItems,
                                playListMediaData.startIndex,
                                startPositionMs));
            }

        }, mExecutor);
    }

    /**
     * Builds one line such as "startIndex: 1, mediaItems: a, b, " with a trailing separator and
     * sends it to the crash log.
     */
    private void logOnSetMediaItemsInfo(@NonNull List<MediaItem> mediaItems, int startIndex) {
        Tools.log("onSetMediaItems");
        StringBuilder stringBuilder = new StringBuilder("startIndex: " + startIndex + ", mediaItems: ");
        for (MediaItem it : mediaItems) {
            stringBuilder.append(it.mediaId).append(", ");
        }
        CrashLogger.log(stringBuilder.toString());
    }

    /**
     * Builds the library on first use by fetching the remote config synchronously, which blocks
     * the calling thread; it has no locking and relies on every caller running on the single
     * executor thread. Setting mConfigModel here is also what lets the polling loop reschedule
     * itself.
     */
    private void checkNaxiMediaLibraryInitialized() {
        if (mNaxiMediaLibrary != null) {
            Tools.log("mNaxiMediaLibrary initialized. Skip. " + Thread.currentThread());
            return;
        }

        Tools.log("mNaxiMediaLibrary initializing..... " + Thread.currentThread());
        mConfigModel = mGetConfigParamsUseCase.getRemoteConfigSync();
        mNaxiMediaLibrary = mCompositionRoot.getNaxiMediaLibrary(mConfigModel);
        Tools.log("mNaxiMediaLibrary initialized." + Thread.currentThread());
    }

    /**
     * Decides which stations to poll: when the radio root has subscribers, all stations are used,
     * which covers favorites as well; when only favorite has subscribers, only favorite stations
     * are used. With no subscribers it clears the list and stops the loop.
     */
    private void onSubscribedToRadioOrFavorite() {
        Tools.log("onSubscribedToRadioOrFavorite");
        boolean hasRadioSubscribers = hasSubscribers("radio");
        boolean hasFavoriteSubscribers = hasSubscribers("favorite");
        Tools.log("hasRadioSubscribers: " + hasRadioSubscribers + ", hasFavoriteSubscribers: " + hasFavoriteSubscribers);

        NaxiMediaLibrary library = getNaxiMediaLibrary();
        if (library == null) {
            return;
        }

        if (!hasFavoriteSubscribers && !hasRadioSubscribers) {
            mStationsForNowPlaying = new ArrayList<>();
            stopRunnable();
            return;
        }

        mStationsForNowPlaying = hasRadioSubscribers
                ? library.getStationsSync() : library.getFavoriteStations();

        // Restarting makes the new station set poll at once instead of waiting for the next
        // scheduled tick.
        startRunnable();
    }

    /**
     * Removing pending posts first keeps a single chain of the runnable queued, so repeated
     * subscriptions do not multiply the polling rate.
     */
    private void startRunnable() {
        stopRunnable();
        Tools.logW("START nowPlayingSongsRunnable");
        handlerNowPlaying.post(nowPlayingSongsRunnable);
    }

    /**
     * Same selection as onSubscribedToRadioOrFavorite, but it does not restart the loop; a loop
     * that is already running picks up the new list on its next tick.
     */
    private void onUnsubscribedFromRadioOrFavorite() {
        Tools.log("onUnsubscribedFromRadioOrFavorite thred: " + Thread.currentThread());
        boolean hasRadioSubscribers = hasSubscribers("radio");
        boolean hasFavoriteSubscribers = hasSubscribers("favorite");
        Tools.log("hasRadioSubscribers: " + hasRadioSubscribers + ", hasFavoriteSubscribers: " + hasFavoriteSubscribers);

        NaxiMediaLibrary library = getNaxiMediaLibrary();
        if (library == null) {
            return;
        }

        if (!hasFavoriteSubscribers && !hasRadioSubscribers) {
            mStationsForNowPlaying = new ArrayList<>();
            stopRunnable();
            return;
        }

        mStationsForNowPlaying = hasRadioSubscribers
                ? library.getStationsSync() : library.getFavoriteStations();
    }

    /**
     * Returns true when at least one controller is subscribed to the given id; a missing session
     * is recorded as a non-fatal error and treated as no subscribers.
     */
    private boolean hasSubscribers(String mediaId) {
        MediaLibrarySession session = mSession;
        if (session == null) {
            CrashLogger.record(new Exception("hasSubscribers, mSession NULL"));
            return false;
        }
        ImmutableList<MediaSession.ControllerInfo> subscribers = session.getSubscribedControllers(mediaId);
        logSubscribers(subscribers, mediaId);
        return !subscribers.isEmpty();
    }

    /**
     * removeCallbacks drops only posts still waiting in the queue, so this ends the loop before
     * its next scheduled tick.
     */
    private void stopRunnable() {
        Tools.logW("STOP nowPlayingSongsRunnable");
        handlerNowPlaying.removeCallbacks(nowPlayingSongsRunnable);
    }

    /**
     * Null until the library has been initialized on the executor.
     */
    @Nullable
    public RemoteConfigModel getConfigModel() {
        return mConfigModel;
    }

    @Nullable
    public NaxiMediaLibrary getNaxiMediaLibrary() {
        return mNaxiMediaLibrary;
    }

    /**
     * The library reports whether the song changed, and subscribers are notified only then, which
     * avoids refreshing on every poll. It also stops the loop once neither root has subscribers
     * left.
     */
    @Override
    public void onLoadNowPlayingListSuccess(@NonNull NowPlaying nowPlaying) {
        boolean isSongChanged = mNaxiMediaLibrary.onNowPlaying(nowPlaying);
        if (isSongChanged) {
            notifySubscribers();
        }

        boolean hasRadioSubscribers = hasSubscribers("radio");
        boolean hasFavoriteSubscribers = hasSubscribers("favorite");
        if (!hasFavoriteSubscribers && !hasRadioSubscribers) {
            mStationsForNowPlaying = new ArrayList<>();
            stopRunnable();
        }
    }

    /**
     * Both roots are notified whichever station changed, since a station can appear under both
     * roots.
     */
    private void notifySubscribers() {
        notifySubscribers("radio");
        notifySubscribers("favorite");
    }

    /**
     * Sends a children-changed notice to every controller subscribed to the id with an item count
     * of 0 and no params, so each controller has to request the children again to see new song
     * data.
     */
    private void notifySubscribers(String mediaId) {
        MediaLibrarySession session = mSession;
        if (session == null) {
            CrashLogger.record(new Exception("notifySubscribers, mSession NULL"));
            return;
        }
        ImmutableList<MediaSession.ControllerInfo> subscribedControllers = session.getSubscribedControllers(mediaId);
        Tools.log("notify subscribedControllers " + mediaId + " size: " + subscribedControllers.size());
        for (MediaSession.ControllerInfo controller : subscribedControllers) {
            Tools.log("notify subscribedController, " + controller.getPackageName());
            mSession.notifyChildrenChanged(controller, mediaId, 0, null);
        }
    }

    /**
     * Stops polling before dropping the session, so no tick or notification looks for a session
     * that is gone; shutdown lets queued tasks finish but the executor accepts no new ones.
     */
    public void sessionReleased() {
        stopRunnable();
        mSession = null;
        mExecutor.shutdown();
    }

    private static void logSubscribers(ImmutableList<MediaSession.ControllerInfo> subscribers, String mediaId) {}
}
