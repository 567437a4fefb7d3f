/*
 * Builds the media-browser catalogue of radio stations, podcasts and the Mojih 50 podcast group as
 * Media3 MediaItems, and turns a media id back into a playlist with a start index. Stations,
 * podcasts and Mojih 50 podcasts are fetched from the sync use cases when their cached list is
 * empty. Episode lists are cached per podcast id in one shared map, which getPlaylist, playEpisode
 * and getEpisode all read. Media ids are strings made of bracketed prefixes, an infix and a
 * suffix, and the parse methods at the end split them again, so building and parsing must change
 * together. Stream quality follows the connection type and the stored preferences, and is read
 * whenever a station item is built. Now-playing messages replace the matching station in the
 * cached list.
 */
package naxi.core.domain;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import naxi.core.common.ConnectionObserver;
import naxi.core.common.CrashLogger;
import naxi.core.common.NaxiLogoContentProvider;
import naxi.core.common.SearchUtils;
import naxi.core.common.StationListUtils;
import naxi.core.common.Tools;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.domain.model.Episode;
import naxi.core.domain.model.NowPlaying;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.Station;
import naxi.core.domain.model.StreamQuality;

/**
 * The constructor registers this instance with both the local data source and the connection
 * observer, which then deliver quality and connection changes through the two listener methods.
 */
public class NaxiMediaLibrary implements ConnectionObserver.Listener,
        LocalDataSource.Listener {

    //region properties
    public static final String RADIO = "radio";
    /**
     * Root and group ids, together with RADIO above. They are compared whole by the isXRoot
     * methods, unlike the prefixed item ids below.
     */
    public static final String FAVORITE = "favorite";
    public static final String PODCASTS = "podcasts";
    public static final String MOJIH_50 = "mojih_50";

    /**
     * Item id markers. A station "naxi" becomes "[station]naxi", and its favorite form is
     * "[station]naxi[favorite]". Episode 42 of podcast 7 becomes "[episode]42[podcast_id]7".
     */
    private static final String STATION_PREFIX = "[station]";
    private static final String EPISODE_PREFIX = "[episode]";
    private static final String EPISODE_PODCAST_ID_INFIX = "[podcast_id]";
    private static final String FAVORITE_STATION_SUFFIX = "[favorite]";
    private static final String PODCAST_PREFIX = "[podcast]";
    private static final String MOJIH_50_PODCAST_PREFIX = "[mojih_50_podcast]";
    private static final String MOJIH_50_EPISODE_PREFIX = "[mojih_50_episode]";

    private final LocalDataSource mLocalDataSource;
    private final GetMojih50SyncUseCase mGetMojih50SyncUseCase;
    private final GetMojih50EpisodesSyncUseCase mGetMojih50EpisodesSyncUseCase;
    private final GetEpisodesSyncUseCase mGetEpisodesSyncUseCase;
    private final GetStationsSyncUseCase mGetStationsSyncUseCase;
    private final GetPodcastsSyncUseCase mGetPodcastsSyncUseCase;
    /**
     * Used as the key into each station's streamUrls. It keeps 128 until a Wifi or MobileData
     * connection sets a stored preference.
     */
    private StreamQuality mStreamQuality = StreamQuality.Q_128;
    private ConnectionObserver.ConnectionType mConnectionType;
    /**
     * The list is replaced as a whole, never edited in place. An empty list makes the next read
     * fetch it again.
     */
    private List<Station> mStations = new ArrayList<>();
    private List<Podcast> mPodcasts = new ArrayList<>();
    private List<Podcast> mMojih50 = new ArrayList<>();

    /**
     * Both regular and Mojih 50 episode lists are stored here, keyed only by podcast id, so the
     * two kinds share entries for equal ids.
     */
    private final Map<String, List<Episode>> mPodcastEpisodes = new HashMap<>();
    //endregion

    public NaxiMediaLibrary(LocalDataSource localDataSource,
                            GetStationsSyncUseCase getStationsSyncUseCase,
                            GetPodcastsSyncUseCase getPodcastsSyncUseCase,
                            GetEpisodesSyncUseCase getEpisodesSyncUseCase,
                            ConnectionObserver connectionObserver,
                            GetMojih50SyncUseCase getMojih50SyncUseCase,
                            GetMojih50EpisodesSyncUseCase getMojih50EpisodesSyncUseCase
                            ) {
        mLocalDataSource = localDataSource;
        mGetMojih50SyncUseCase = getMojih50SyncUseCase;
        mGetMojih50EpisodesSyncUseCase = getMojih50EpisodesSyncUseCase;
        mLocalDataSource.registerListener(this);
        mGetEpisodesSyncUseCase = getEpisodesSyncUseCase;
        mGetStationsSyncUseCase = getStationsSyncUseCase;
        mGetPodcastsSyncUseCase = getPodcastsSyncUseCase;

        // The connection type is read once here. Later changes arrive through onConnectionChanged.
        mConnectionType = connectionObserver.getConnectionType();
        setStreamQuality(mConnectionType);

        connectionObserver.registerListener(this);

        Tools.log("NaxiMediaLibrary " + this);
    }

    //region radio
    public List<MediaItem> getStationsMediaItemsSync() {
        // The stations are loaded on first use, then each one is wrapped with the stream URL for
        // the current quality.
        return stationsToMediaItems(getStationsSync());
    }

    public List<Station> getStationsSync() {
        // Returns the cached list itself, so callers see later replacements only if they call
        // again.
        loadStationsIfEmpty();
        return mStations;
    }

    private List<MediaItem> stationsToMediaItems(List<Station> stations) {
        return stations.stream().map(this::toMediaItem).collect(Collectors.toList());
    }

    /**
     * Builds a playable item whose id is "[station]"+id and whose URI is the stream for the
     * current quality, so the same station yields a different URI after a quality change.
     */
    private MediaItem toMediaItem(Station station) {
        final String mediaId = stationMediaId(station.id);
        final String streamUrl = station.streamUrls.get(mStreamQuality);
        final String logo = station.logoDark;
        // Every ".svg" is swapped, so "…/naxi.svg" becomes "…/naxi_notification_logo.png" before
        // the content provider maps it.
        final String notificationLogo = logo.replace(".svg", "_notification_logo.png");
        Uri logoUri = NaxiLogoContentProvider.mapUri(Uri.parse(notificationLogo));
        String artist = station.title;
        String title = station.name;
        final Station.NowPlayingSong nowPlaying = station.nowPlaying;
        // When a song is known, except for station id "nostalgija", artist "A" and song "B" give
        // title "A - B" and put the station name in the artist line. Otherwise the title is the
        // name and the artist is station.title.
        if (nowPlaying != Station.NowPlayingSong.DEFAULT && !station.id.equals("nostalgija")) {
            title = nowPlaying.artist + " - " + nowPlaying.song;
            artist = station.name;
        }
        final MediaMetadata metadata = new MediaMetadata.Builder()
                .setTitle(title)
                .setArtist(artist)
                .setArtworkUri(logoUri)
                .setIsBrowsable(false)
                .setIsPlayable(true)
                .build();
        return new MediaItem.Builder()
                .setMediaId(mediaId)
                .setUri(streamUrl)
                .setMediaMetadata(metadata)
                .build();
    }
    //endregion

    //region podcasts
    public List<MediaItem> getPodcastsPlaylist() {
        // The fixed Mojih 50 folder always comes first, followed by the regular podcasts in
        // descending priority.
        loadPodcastsIfEmpty();
        // This folder has the fixed id MOJIH_50 and is not loaded from a use case.
        final MediaItem mojih50MediaItem = getBrowsableMediaItem(MOJIH_50, "Mojih 50", "https://storage.example/podcasts/images/mojih_50_podcast.jpg");
        final List<MediaItem> podcastItems = podcastsToMediaItems(mPodcasts);
        final ArrayList<MediaItem> mediaItems = new ArrayList<>();
        mediaItems.add(mojih50MediaItem);
        mediaItems.addAll(podcastItems);
        return mediaItems;
    }

    public List<MediaItem> getMojih50Playlist() {
        loadMojih50IfEmpty();
        return podcastsMojih50ToMediaItems(mMojih50);
    }

    /**
     * The cache is kept with on-top podcasts first. The item builders re-sort it by priority with
     * a stable sort, so that grouping only decides order among equal priorities. A fetched empty
     * list leaves the cache empty, so the next call fetches again.
     */
    private void loadMojih50IfEmpty() {
        if (mMojih50 == null || mMojih50.isEmpty()) {
            final List<Podcast> podcasts = mGetMojih50SyncUseCase.getPodcasts();

            final List<Podcast> onTop = podcasts.stream()
                    .filter(Podcast::isOnTop)
                    .collect(Collectors.toList());

            final List<Podcast> notOnTop = podcasts.stream()
                    .filter(podcast -> !podcast.isOnTop())
                    .collect(Collectors.toList());

            final ArrayList<Podcast> result = new ArrayList<>(onTop);
            result.addAll(notOnTop);
            mMojih50 = result;
        }
    }

    private List<MediaItem> podcastsMojih50ToMediaItems(List<Podcast> podcasts) {
        // Reversed gives descending priority. For example, priorities 1 and 5 produce the
        // priority-5 item first.
        return podcasts.stream()
                .sorted(Comparator.comparingInt(Podcast::getPriority).reversed())
                .map(podcast -> getBrowsableMediaItem(
                        mojih50PodcastMediaId(podcast.id),
                        podcast.name,
                        podcast.image)
                ).collect(Collectors.toList());
    }

    private List<MediaItem> podcastsToMediaItems(List<Podcast> podcasts) {
        return podcasts.stream()
                .sorted(Comparator.comparingInt(Podcast::getPriority).reversed())
                .map(podcast -> getBrowsableMediaItem(
                        podcastMediaId(podcast.id),
                        podcast.name,
                        podcast.image)
                ).collect(Collectors.toList());
    }

    /**
     * Same on-top-first caching as the Mojih 50 loader, but for regular podcasts. getPodcast and
     * search read this cached order directly.
     */
    private void loadPodcastsIfEmpty() {
        if (mPodcasts == null || mPodcasts.isEmpty()) {
            final List<Podcast> podcasts = mGetPodcastsSyncUseCase.getPodcasts();

            final List<Podcast> onTop = podcasts.stream()
                    .filter(Podcast::isOnTop)
                    .collect(Collectors.toList());

            final List<Podcast> notOnTop = podcasts.stream()
                    .filter(podcast -> !podcast.isOnTop())
                    .collect(Collectors.toList());

            final ArrayList<Podcast> result = new ArrayList<>(onTop);
            result.addAll(notOnTop);
            mPodcasts = result;
        }
    }

    /**
     * Builds a folder item: it is browsable, not playable and has no URI, and its image is mapped
     * through the logo content provider.
     */
    private MediaItem getBrowsableMediaItem(String mediaId, String titleName, String image) {
        final MediaMetadata metadata = new MediaMetadata.Builder()
                .setTitle(titleName)
                .setArtworkUri(NaxiLogoContentProvider.mapUri(Uri.parse(image)))
                .setIsBrowsable(true)
                .setIsPlayable(false)
                .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)
                .build();
        return new MediaItem.Builder()
                .setMediaId(mediaId)
                .setMediaMetadata(metadata)
                .build();
    }

    public List<MediaItem> getMojih50EpisodesPlaylist(final String podcastId) {
        Tools.log("getMojih50Episodes: podcastId: " + podcastId);
        final List<Episode> episodes = getMojih50Episodes(podcastId);
        // A null episode list from the use case becomes an empty playlist here.
        return episodes == null ? Collections.emptyList() : mojih50EpisodesToMediaItems(episodes);
    }

    /**
     * An unknown podcast id gives an empty list. Otherwise the episodes come from the shared
     * cache. A missing or empty entry is fetched again, and only a non-null result is stored, so
     * null can still be returned.
     */
    private List<Episode> getMojih50Episodes(String podcastId) {
        loadMojih50IfEmpty();
        final Podcast podcast = getMojih50Podcast(podcastId);
        if (podcast == null) {
            return Collections.emptyList();
        }
        Tools.log("getMojih50Episodes: podcastName: " + podcast.name);
        List<Episode> episodes = mPodcastEpisodes.get(podcastId);
        if (episodes == null || episodes.isEmpty()) {
            episodes = mGetMojih50EpisodesSyncUseCase.getEpisodes(podcast);
            if (episodes != null) {
                mPodcastEpisodes.put(podcastId, episodes);
            }
        }

        return episodes;
    }

    /**
     * Returns the first podcast in the cached order that has this id, or null.
     */
    private Podcast getMojih50Podcast(String podcastId) {
        return mMojih50.stream()
                .filter(podcast -> podcast.id.equals(podcastId))
                .findFirst()
                .orElse(null);
    }

    /**
     * Each item id uses the episode's own podcast.id, not the id the list was requested with.
     */
    private List<MediaItem> mojih50EpisodesToMediaItems(List<Episode> episodes) {
        return episodes
                .stream()
                .map(episode -> toMediaItem(episode, mojih50EpisodeMediaId(episode.id, episode.podcast.id)))
                .collect(Collectors.toList());
    }

    public List<MediaItem> getEpisodesPlaylist(final String podcastId) {
        Tools.log("getEpisodes: podcastId: " + podcastId);
        final List<Episode> episodes = getEpisodes(podcastId);
        return episodes == null ? Collections.emptyList() : episodesToMediaItems(episodes);
    }

    /**
     * Same flow as getMojih50Episodes, but the lookup uses the regular podcast cache and the
     * regular episode use case.
     */
    private List<Episode> getEpisodes(String podcastId) {
        loadPodcastsIfEmpty();
        final Podcast podcast = getPodcast(podcastId);
        if (podcast == null) {
            return Collections.emptyList();
        }
        Tools.log("getEpisodes: podcastName: " + podcast.name);
        List<Episode> episodes = mPodcastEpisodes.get(podcastId);
        if (episodes == null || episodes.isEmpty()) {
            episodes = mGetEpisodesSyncUseCase.getEpisodes(podcast);
            if (episodes != null) {
                mPodcastEpisodes.put(podcastId, episodes);
            }
        }

        return episodes;
    }

    private Podcast getPodcast(String podcastId) {
        return mPodcasts.stream()
                .filter(podcast -> podcast.id.equals(podcastId))
                .findFirst()
                .orElse(null);
    }

    private List<MediaItem> episodesToMediaItems(List<Episode> episodes) {
        return episodes
                .stream()
                .map(episode -> toMediaItem(episode, episodeMediaId(episode.id, episode.podcast.id)))
                .collect(Collectors.toList());
    }

    /**
     * A null or empty podcast image gives Uri.EMPTY instead of passing an empty string to the
     * content provider.
     */
    private MediaItem toMediaItem(Episode episode, String mediaId) {
        final Podcast podcast = episode.podcast;
        final String title = episode.name;
        final String artist = podcast.name;
        final String image = podcast.image == null ? "" : podcast.image;
        Uri imageUri = Uri.EMPTY;
        if (!image.isEmpty()) {
            imageUri = NaxiLogoContentProvider.mapUri(Uri.parse(image));
        }

        final MediaMetadata metadata = new MediaMetadata.Builder()
                .setTitle(title)
                .setArtist(artist)
                .setArtworkUri(imageUri)
                .setIsBrowsable(false)
                .setIsPlayable(true)
                .build();
        return new MediaItem.Builder()
                .setMediaId(mediaId)
                .setUri(episode.url)
                .setMediaMetadata(metadata)
                .build();
    }
    //endregion

    public PlayListMediaData getPlaylist(final String mediaId) {
        // A null id is reported to the crash logger and gets the EMPTY playlist, whose start index
        // is -1.
        if (mediaId == null) {
            Tools.log("mediaId NULL, empty MediaPlaylist");
            CrashLogger.log("mediaId NULL, empty MediaPlaylist");
            CrashLogger.record(new IllegalArgumentException("mediaId NULL"));
            return PlayListMediaData.EMPTY;
        }
        // Favorite ids also start with the station prefix, so the favorite check sits inside this
        // branch.
        if (isStation(mediaId)) {
            loadStationsIfEmpty();
            if (isFavoriteStation(mediaId)) {
                // The favorite items carry the suffix, so findIndex can match the full
                // "[station]naxi[favorite]" id.
                final List<MediaItem> mediaItems = setMediaIdFavoriteSuffix(stationsToMediaItems(getFavoriteStationsFrom(mStations)));
                return new PlayListMediaData(mediaItems, findIndex(mediaItems, mediaId));
            }
            // This plain station id plays against every cached station, unlike playStation, which
            // filters by type.
            final List<MediaItem> mediaItems = stationsToMediaItems(mStations);
            return new PlayListMediaData(mediaItems, findIndex(mediaItems, mediaId));
        }
        // The podcast id after the infix picks the list directly. Without the infix, every cached
        // episode list is searched.
        if (isEpisode(mediaId)) {
            final String episodeId = getEpisodeIdFrom(mediaId);
            final String podcastId = getPodcastIdFromEpisodeMediaId(mediaId);
            if (podcastId != null) {
                final PlayListMediaData playList;
                if (isMojih50Episode(mediaId)) {
                    final List<Episode> episodes = getMojih50Episodes(podcastId);
                    playList = episodesPlayListMediaData(mediaId, episodeId, episodes);
                }
                else {
                    final List<Episode> episodes = getEpisodes(podcastId);
                    playList = episodesPlayListMediaData(mediaId, episodeId, episodes);
                }
                // This is returned even when it is EMPTY, so such ids never reach the NOT FOUND
                // report below.
                return playList;
            }
            else {
                // The map is a HashMap, so when an episode id sits in several lists, which one
                // wins is not fixed.
                for (final String id : mPodcastEpisodes.keySet()) {
                    final List<Episode> episodes = mPodcastEpisodes.get(id);
                    PlayListMediaData playList = episodesPlayListMediaData(mediaId, episodeId, episodes);
                    // Comparing by identity works because episodesPlayListMediaData returns the
                    // shared EMPTY constant.
                    if (playList != PlayListMediaData.EMPTY) return playList;
                }
            }
        }
        // Selecting a podcast folder plays its episodes from index 0. When there are no episodes,
        // the code falls through to the report.
        if (isPodcast(mediaId)) {
            final String podcastId = getPodcastIdFrom(mediaId);
            final List<Episode> episodes = getEpisodes(podcastId);
            if (episodes != null && !episodes.isEmpty()) {
                return new PlayListMediaData(episodesToMediaItems(episodes), 0);
            }
        }
        if (isMojih50Podcast(mediaId)) {
            final String podcastId = getMojih50PodcastIdFrom(mediaId);
            final List<Episode> episodes = getMojih50Episodes(podcastId);
            if (episodes != null && !episodes.isEmpty()) {
                return new PlayListMediaData(mojih50EpisodesToMediaItems(episodes), 0);
            }
        }
        // Reached by unrecognised ids, by empty podcast folders and by episode ids without a
        // podcast id that no cached list contains.
        Tools.log("mediaId: " + mediaId+ ", NOT FOUND, empty MediaPlaylist");
        CrashLogger.log("mediaId: " + mediaId+ ", NOT FOUND, empty MediaPlaylist");
        CrashLogger.record(new IllegalArgumentException("mediaId: " + mediaId + ", NOT FOUND."));
        return PlayListMediaData.EMPTY;
    }

    /**
     * Returns EMPTY when the list is null or does not contain the episode. The id prefix chooses
     * which media id format the list is rebuilt with.
     */
    private PlayListMediaData episodesPlayListMediaData(String mediaId, String episodeId, List<Episode> episodes) {
        if (episodes == null) {
            return PlayListMediaData.EMPTY;
        }
        // Found by episode id: the rebuilt items carry the podcast id infix, which mediaId may lack.
        final int index = episodes.stream().map(episode -> episode.id).collect(Collectors.toList()).indexOf(episodeId);
        // The mapping keeps order, so the index in the episode list is also the index of the
        // matching item.
        if (index >= 0) {
            final List<MediaItem> mediaItems;
            if (isMojih50Episode(mediaId)) {
                mediaItems = mojih50EpisodesToMediaItems(episodes);
            }
            else {
                mediaItems = episodesToMediaItems(episodes);
            }

            return new PlayListMediaData(mediaItems, index);
        }

        return PlayListMediaData.EMPTY;
    }

    /**
     * Returns 0, not -1, when nothing matches, so an unknown station id starts playback at the
     * first station.
     */
    private int findIndex(final List<MediaItem> mediaItems, String mediaId) {
        for (int i = 0; i < mediaItems.size(); i++) {
            if (mediaItems.get(i).mediaId.equals(mediaId)) {
                return i;
            }
        }
        return 0;
    }

    public PlayListMediaData playStation(Station station, List<Station> stations, StationType type) {
        // The caller's list replaces the cache, so later getPlaylist, getStation and onNowPlaying
        // calls use it.
        mStations = stations;

        final List<Station> filteredStations = filterStations(stations, type);

        // If the station is not in the filtered list, playback starts at index 0.
        int index = 0;
        for (int i = 0; i < filteredStations.size(); i++) {
            if (filteredStations.get(i).id.equals(station.id)) {
                index = i;
                break;
            }
        }
        // These items carry plain station ids, even for FAVORITES, unlike the favorite items in
        // getPlaylist.
        final List<MediaItem> mediaItems = stationsToMediaItems(filteredStations);
        return new PlayListMediaData(mediaItems, index);
    }

    /**
     * MOST_PLAYED and FAVORITES have their own filters. Every other type falls out of the switch
     * to the FM and digital stations.
     */
    private List<Station> filterStations(List<Station> stations, StationType type) {
        switch (type) {
            case MOST_PLAYED:
                return StationListUtils.getMostPlayedStations(stations);
            case FAVORITES:
                return StationListUtils.getFavoriteStations(Tools.getFavoriteStations(
                                mLocalDataSource.getFavoriteStations(),
                                stations));
        }
        return StationListUtils.getFmAndDigitalStations(stations);
    }

    public PlayListMediaData playEpisode(Episode episode, List<Episode> episodes, String podcastId, boolean mojih50) {
        // Overwrites the cached episodes for this podcast id with the caller's list before the
        // playlist is built from it.
        mPodcastEpisodes.put(podcastId, episodes);
        final String episodeId = episode.id;
        final String mediaId;
        // The prefix chosen here makes episodesPlayListMediaData rebuild the items in the matching
        // id format.
        if (mojih50) {
            mediaId = mojih50EpisodeMediaId(episodeId, podcastId);
        }
        else {
            mediaId = episodeMediaId(episodeId, podcastId);
        }
        return episodesPlayListMediaData(mediaId, episodeId, episodes);
    }

    /**
     * Works for both plain and favorite ids, because getStationIdFrom drops the suffix. Returns
     * null if the station is not in the cache.
     */
    public Station getStation(String mediaId) {
        return mStations.stream()
                .filter(station -> station.id.equals(getStationIdFrom(mediaId)))
                .findFirst()
                .orElse(null);
    }

    /**
     * Only the episode id part is used. The first match across all cached lists, in HashMap order,
     * is returned, or null.
     */
    public Episode getEpisode(String mediaId) {
        final String episodeId = getEpisodeIdFrom(mediaId);
        for (final String id : mPodcastEpisodes.keySet()) {
            final List<Episode> episodes = mPodcastEpisodes.get(id);
            if (episodes != null) {
                for (Episode episode : episodes) {
                    if (episode.id.equals(episodeId)) {
                        return episode;
                    }
                }
            }
        }
        return null;
    }

    public List<MediaItem> getFavoriteStationsMediaItemsSync() {
        // The suffix keeps these ids distinct from plain station ids, which lets getPlaylist tell
        // the two lists apart.
        return setMediaIdFavoriteSuffix(stationsToMediaItems(getFavoriteStations()));
    }

    public List<Station> getFavoriteStations() {
        loadStationsIfEmpty();
        return getFavoriteStationsFrom(mStations);
    }

    /**
     * A use-case result of empty or null leaves the cache needing a reload on the next call.
     */
    private void loadStationsIfEmpty() {
        if (mStations == null || mStations.isEmpty()) {
            mStations = mGetStationsSyncUseCase.getStations();
        }
    }

    private List<MediaItem> setMediaIdFavoriteSuffix(final List<MediaItem> mediaItems) {
        return mediaItems
                .stream()
                .map(item -> item.buildUpon().setMediaId(favoriteStationMediaId(item.mediaId)).build())
                .collect(Collectors.toList());
    }

    /**
     * Keeps the cached station order, not the stored favorite order, and a duplicated favorite id
     * does not duplicate a station.
     */
    private List<Station> getFavoriteStationsFrom(final List<Station> stations) {
        final List<String> favoriteStations = mLocalDataSource.getFavoriteStations();
        return stations.stream()
                .filter(station -> favoriteStations.stream().anyMatch(id -> id.equals(station.id)))
                .collect(Collectors.toList());
    }

    /**
     * Loads all three caches, then returns matching stations, regular podcasts and Mojih 50
     * podcasts, in that order.
     */
    public List<MediaItem> search(String query) {
        loadStationsIfEmpty();
        loadPodcastsIfEmpty();
        loadMojih50IfEmpty();
        final List<MediaItem> stationMediaItems = stationsToMediaItems(SearchUtils.filterStations(query, mStations));
        final List<MediaItem> podcastItems = podcastsToMediaItems(SearchUtils.filterPodcasts(query, mPodcasts));
        final List<MediaItem> mojih50PodcastItems = podcastsMojih50ToMediaItems(SearchUtils.filterPodcasts(query, mMojih50));
        final ArrayList<MediaItem> mediaItems = new ArrayList<>(stationMediaItems);
        mediaItems.addAll(podcastItems);
        mediaItems.addAll(mojih50PodcastItems);
        return mediaItems;
    }

    @Override
    public void onConnectionChanged(ConnectionObserver.ConnectionType connectionType) {
        // The type is stored so that onStreamQualityChanged can ignore changes made for the other
        // connection type.
        mConnectionType = connectionType;
        setStreamQuality(connectionType);
    }

    private void setStreamQuality(final ConnectionObserver.ConnectionType connectionType) {
        // Only Wifi and MobileData set a quality. Any other connection type keeps the previous
        // value, at first the default 128.
        switch (connectionType) {
            case Wifi:
                mStreamQuality = mLocalDataSource.getWifiQuality();
                break;
            case MobileData:
                mStreamQuality = mLocalDataSource.getPhoneDataQuality();
                break;
        }
        Tools.log("NaxiMediaLibrary setStreamQuality: " + mStreamQuality);
    }

    @Override
    public void onStreamQualityChanged(ConnectionObserver.ConnectionType connectionType, StreamQuality streamQuality) {
        // A change for the inactive type is not applied now. It is read from storage when that
        // connection type next becomes active.
        if (mConnectionType == connectionType) {
            mStreamQuality = streamQuality;
            Tools.log("NaxiMediaLibrary onStreamQualityChanged: " + mStreamQuality);
        }
    }

    /**
     * Returns true only when the station is cached and its song changed. Unknown stations,
     * including all of them before the first load, give false.
     */
    public boolean onNowPlaying(NowPlaying message) {
        final Station station = mStations.stream()
                .filter(station1 -> station1.id.equals(message.stationId))
                .findFirst()
                .orElse(null);

        if (station == null) {
            return false;
        }

        final Station.NowPlayingSong newNowPlaying = new Station.NowPlayingSong(message.artist, message.song);
        // Relies on NowPlayingSong equality, so an identical artist and song leaves the list
        // untouched.
        if (station.nowPlaying.equals(newNowPlaying)) {
            return false;
        }

        // Builds a new list with the updated station, so callers holding the old list keep the old
        // song.
        mStations = mStations.stream()
                .map(station1 -> {
                    if (station1.id.equals(message.stationId)) {
                        return station1.update(message);
                    }
                    return station1;
                })
                .collect(Collectors.toList());

        // Here station is still the object from before the update, so the log shows the old and
        // new song.
        Tools.logW("song changed - " + station.id + ", " + station.nowPlaying.song + " -> " + newNowPlaying.song);
        return true;
    }

    /**
     * Pairs the items to play with the index to start at.
     */
    public static class PlayListMediaData {
        /**
         * The only instance with index -1. getPlaylist checks for it by identity.
         */
        public static final PlayListMediaData EMPTY = new PlayListMediaData(Collections.emptyList(), -1);

        public final List<MediaItem> mediaItems;
        public final int startIndex;

        public PlayListMediaData(List<MediaItem> mediaItems, int startIndex) {
            this.mediaItems = mediaItems;
            this.startIndex = startIndex;
        }
    }

    //region mediaId
    //region favorites

    private String favoriteStationMediaId(final String stationId) {
        return stationId + FAVORITE_STATION_SUFFIX;
    }

    private boolean isFavoriteStation(final String id) {
        return id.endsWith(FAVORITE_STATION_SUFFIX);
    }
    //endregion

    //region episodes

    private String episodeMediaId(String episodeId, String podcastId) {
        // For example, episode 42 of podcast 7 gives "[episode]42[podcast_id]7".
        // getPodcastIdFromEpisodeMediaId reads the part after the infix.
        return EPISODE_PREFIX + episodeId + EPISODE_PODCAST_ID_INFIX + podcastId;
    }

    /**
     * Expects an id that starts with an episode prefix. "[episode]42[podcast_id]7" gives "42", and
     * "[mojih_50_episode]42" gives "42".
     */
    private String getEpisodeIdFrom(final String mediaId) {
        if (mediaId.contains(EPISODE_PODCAST_ID_INFIX)) {
            return mediaId.substring(isMojih50Episode(mediaId) ? MOJIH_50_EPISODE_PREFIX.length() : EPISODE_PREFIX.length(), mediaId.indexOf(EPISODE_PODCAST_ID_INFIX));
        }
        else {
            return mediaId.substring(isMojih50Episode(mediaId) ? MOJIH_50_EPISODE_PREFIX.length() : EPISODE_PREFIX.length());
        }
    }

    public boolean isEpisode(final String mediaId) {
        return mediaId.startsWith(EPISODE_PREFIX) || mediaId.startsWith(MOJIH_50_EPISODE_PREFIX);
    }
    //endregion

    //region station
    private String stationMediaId(String stationId) {
        return STATION_PREFIX + stationId;
    }

    public boolean isStation(final String id) {
        return id.startsWith(STATION_PREFIX);
    }

    public String getStationIdFrom(final String id) {
        // Every "[favorite]" is removed before the prefix length is cut, so
        // "[station]naxi[favorite]" gives "naxi".
        return id.replace(FAVORITE_STATION_SUFFIX, "").substring(STATION_PREFIX.length());
    }
    //endregion

    //region podcast
    private String podcastMediaId(String podcastId) {
        return PODCAST_PREFIX + podcastId;
    }

    public boolean isPodcast(final String id) {
        return id.startsWith(PODCAST_PREFIX);
    }

    public String getPodcastIdFrom(final String id) {
        // Expects the podcast prefix. For example, "[podcast]7" gives "7".
        return id.substring(PODCAST_PREFIX.length());
    }
    //endregion

    //region mojih50podcast
    private String mojih50PodcastMediaId(String podcastId) {
        return MOJIH_50_PODCAST_PREFIX + podcastId;
    }

    public boolean isMojih50Podcast(final String id) {
        return id.startsWith(MOJIH_50_PODCAST_PREFIX);
    }

    public String getMojih50PodcastIdFrom(final String id) {
        // For example, "[mojih_50_podcast]7" gives "7".
        return id.substring(MOJIH_50_PODCAST_PREFIX.length());
    }
    //endregion

    //region mojih50 episode
    private String mojih50EpisodeMediaId(String episodeId, String podcastId) {
        return MOJIH_50_EPISODE_PREFIX + episodeId + EPISODE_PODCAST_ID_INFIX + podcastId;
    }

    public boolean isMojih50Episode(final String id) {
        return id.startsWith(MOJIH_50_EPISODE_PREFIX);
    }
    //endregion

    //region podcast episode

    public String getPodcastIdFromEpisodeMediaId(final String mediaId) {
        // Null tells getPlaylist to search every cached episode list instead.
        if (!mediaId.contains(EPISODE_PODCAST_ID_INFIX)) {
            return null;
        }
        // Takes everything after the first infix, so "[episode]42[podcast_id]7" gives "7".
        return mediaId.substring(mediaId.indexOf(EPISODE_PODCAST_ID_INFIX) + EPISODE_PODCAST_ID_INFIX.length());
    }
    //endregion

    //region root
    public boolean isFavoriteRoot(final String id) {
        return id.equals(FAVORITE);
    }

    public boolean isRadioRoot(final String id) {
        return id.equals(RADIO);
    }

    public boolean isPodcastRoot(final String id) {
        return id.equals(PODCASTS);
    }

    public boolean isMojih50Root(final String id) {
        return id.equals(MOJIH_50);
    }

    /**
     * The favorites folder appears first only when a favorite station exists, and checking that
     * loads the stations. Mojih 50 is reached through the podcasts folder, not the root.
     */
    public List<MediaItem> getRootMediaItems() {
        final MediaItem radio = getRootBrowsableMediaItem(RADIO, "Radio");
        final MediaItem podcasts = getRootBrowsableMediaItem(PODCASTS, "Podcast");
        if (!getFavoriteStationsMediaItemsSync().isEmpty()) {
            final MediaItem favorites = getRootBrowsableMediaItem(FAVORITE, "Favorite");
            return List.of(favorites, radio, podcasts);
        }
        return List.of(radio, podcasts);
    }

    /**
     * Root folders have no artwork, unlike the podcast folders built by getBrowsableMediaItem.
     */
    private MediaItem getRootBrowsableMediaItem(String mediaId, String titleName) {
        final MediaMetadata metadata = new MediaMetadata.Builder()
                .setTitle(titleName)
                .setIsBrowsable(true)
                .setIsPlayable(false)
                .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)
                .build();
        return new MediaItem.Builder()
                .setMediaId(mediaId)
                .setMediaMetadata(metadata)
                .build();
    }
    //endregion

    //endregion
}
