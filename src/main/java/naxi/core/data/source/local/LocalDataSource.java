/*
 * Holds local app state on top of a SharedPrefs store. Most calls pass straight through to
 * SharedPrefs. Three kinds of state are also kept in memory here. The phone and Wi-Fi stream
 * qualities are remembered so that a save can tell whether the value changed and notify listeners.
 * The full station list and full podcast list are loaded from storage once and reused while they
 * stay non-empty. Quality notifications go first to one listener that is a NaxiMediaLibrary, then
 * to every other listener.
 */
package naxi.core.data.source.local;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import naxi.core.common.ConnectionObserver;
import naxi.core.common.Theme;
import naxi.core.common.Tools;
import naxi.core.common.di.BaseObservable;
import naxi.core.data.source.local.model.CommentData;
import naxi.core.data.source.local.model.LastMediaInfo;
import naxi.core.data.source.local.model.MostPlayedStation;
import naxi.core.data.source.local.model.Song;
import naxi.core.data.source.remote.networking.model.StationApi;
import naxi.core.domain.NaxiMediaLibrary;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.StreamQuality;

public class LocalDataSource extends BaseObservable<LocalDataSource.Listener> {

    private final SharedPrefs mSharedPrefs;
    /**
     * Last phone quality read or saved. It is null until getPhoneDataQuality or
     * savePhoneDataQuality runs, so the first save made before any read always notifies listeners.
     */
    private StreamQuality mPhoneStreamQuality;
    /**
     * Last Wi-Fi quality read or saved, with the same null-until-first-use rule as the phone
     * value.
     */
    private StreamQuality mWifiStreamQuality;
    /**
     * Lazy copy of the stored station list. saveAllStations writes only to storage, so once this
     * holds a non-empty list, later saves are not seen through getAllStations.
     */
    private List<StationApi> mAllStations;
    /**
     * Lazy copy of the stored podcast list, with the same caching rule as mAllStations.
     */
    private List<Podcast> mAllPodcasts;

    public LocalDataSource(final SharedPrefs sharedPrefs) {
        Tools.log("LocalDataSource " + this);

        mSharedPrefs = sharedPrefs;
    }

    /**
     * Reads the counters, which SharedPrefs decodes from JSON, and logs them grouped by count
     * before returning the same list.
     */
    public List<MostPlayedStation> getMostPlayedStations() {
        List<MostPlayedStation> mpsList = mSharedPrefs.getMostPlayedStations();
        logMostPlayed(mpsList);
        return mpsList;
    }

    private void logMostPlayed(List<MostPlayedStation> mpsList) {
        // Groups station ids by play count: [(a,3),(b,1),(c,3)] gives {3=[a,c], 1=[b]}. groupingBy
        // builds a hash map, so the next log line has no fixed key order.
        Map<Integer, List<String>> map = mpsList.stream().collect(Collectors.groupingBy(
                mostPlayedStation -> mostPlayedStation.playCounter,
                Collectors.mapping(mostPlayedStation -> mostPlayedStation.stationId, Collectors.toList())));
        Tools.log("mostPlayedStations: " + map);
        // log a map ordered by key
        map.keySet().stream().sorted().forEach(key -> Tools.log(key + " : " + map.get(key)));
    }

    /**
     * The counting happens in SharedPrefs.noticePlay: it adds one to an existing entry, or adds a
     * new entry with count 1.
     */
    public void noticePlay(String uuid) {
        mSharedPrefs.noticePlay(uuid);
    }

    public StreamQuality getPhoneDataQuality() {
        // Refreshes the cached value from storage, so a later save is compared with what is
        // actually stored.
        mPhoneStreamQuality = StreamQuality.from(mSharedPrefs.getPhoneDataQuality());
        return mPhoneStreamQuality;
    }

    public void savePhoneDataQuality(StreamQuality quality) {
        // Writes before notifying, so listeners that read the stored value see the new one. The !=
        // is a reference comparison against the cached value.
        mSharedPrefs.savePhoneDataQuality(quality.value);
        if (mPhoneStreamQuality != quality)
            phoneStreamQualityChanged(quality);
    }

    /**
     * Updates the cache before notifying, so a listener that saves the same quality again does not
     * trigger a second notification.
     */
    private void phoneStreamQualityChanged(StreamQuality quality) {
        mPhoneStreamQuality = quality;
        notifyOnStreamQualityChanged(quality, ConnectionObserver.ConnectionType.MobileData);
    }

    public StreamQuality getWifiQuality() {
        mWifiStreamQuality = StreamQuality.from(mSharedPrefs.getWifiQuality());
        return mWifiStreamQuality;
    }

    public void saveWifiQuality(StreamQuality quality) {
        mSharedPrefs.saveWifiQuality(quality.value);
        if (mWifiStreamQuality != quality)
            wifiStreamQualityChanged(quality);
    }

    private void wifiStreamQualityChanged(StreamQuality quality) {
        mWifiStreamQuality = quality;
        notifyOnStreamQualityChanged(quality, ConnectionObserver.ConnectionType.Wifi);
    }

    /**
     * Two passes set the order. Only the first listener that is a NaxiMediaLibrary is notified,
     * and it is notified before all the others. Any further NaxiMediaLibrary listeners get no
     * call.
     */
    private void notifyOnStreamQualityChanged(final StreamQuality quality, ConnectionObserver.ConnectionType type) {
        getListeners().stream()
                .filter(listener -> listener instanceof NaxiMediaLibrary)
                .findFirst()
                .ifPresent(listener -> listener.onStreamQualityChanged(type, quality));

        getListeners().stream()
                .filter(listener -> !(listener instanceof NaxiMediaLibrary))
                .forEach(listener -> listener.onStreamQualityChanged(type, quality));
    }

    public Theme getAppTheme() {
        return mSharedPrefs.getAppTheme();
    }

    public void saveTheme(Theme theme) {
        mSharedPrefs.saveAppTheme(theme);
    }

    /******************************************************************
     * FAVORITES
     *****************************************************************/

    public List<String> getFavoriteStations() {
        return mSharedPrefs.getFavoriteStations();
    }

    public void saveFavoriteStations(List<String> stationList) {
        mSharedPrefs.saveFavoriteStations(stationList);
    }

    public void clearFavoriteStations() {
        mSharedPrefs.clearFavoriteStations();
    }

    /**********************************************************************************************/

    public List<Song> getFavoriteSongs() {
        return mSharedPrefs.getFavoriteSongs();
    }

    public void saveFavoriteSongs(List<Song> songList) {
        mSharedPrefs.saveFavoriteSongs(songList);
    }

    public void clearFavoriteSongs() {
        mSharedPrefs.clearFavoriteSongs();
    }

    /**********************************************************************************************/

    public List<String> getFavoritePodcasts() {
        return mSharedPrefs.getFavoritePodcasts();
    }

    public void saveFavoritePodcasts(List<String> podcastList) {
        mSharedPrefs.saveFavoritePodcasts(podcastList);
    }

    public void clearFavoritePodcasts() {
        mSharedPrefs.clearFavoritePodcasts();
    }

    /**********************************************************************************************/

    public void saveCommentData(CommentData commentData) {
        mSharedPrefs.saveCommentData(commentData);
    }

    public CommentData getCommentData() {
        return mSharedPrefs.getCommentData();
    }

    /**
     * Linear scan with a case-sensitive equals over the stored list. An empty list returns false.
     * A null uuid throws only if the list has at least one entry.
     */
    public boolean alreadyCommented(String uuid) {
        List<String> commentedGifts = mSharedPrefs.getCommentedGifts();
        for (String s : commentedGifts)
            if (uuid.equals(s)) {
                return true;
            }
        return false;
    }

    /**
     * Appends without checking for duplicates. That does no harm here, because alreadyCommented
     * needs only one match.
     */
    public void saveCommentedGift(String uuid) {
        mSharedPrefs.saveCommentedGift(uuid);
    }

    /******************************************************************
     * SPECIFIC FOR STATIONS
     *****************************************************************/

    public long getDataVersionStation() {
        return mSharedPrefs.getDataVersionStation();
    }

    public void saveDataVersionStation(long version) {
        mSharedPrefs.saveDataVersionStation(version);
    }

    public void saveAllStations(List<StationApi> stationList) {
        mSharedPrefs.saveAllStations(stationList);

    }

    /**
     * Hits storage on the first call, and again whenever the cached list is null or empty. An
     * empty stored list is therefore re-read on every call.
     */
    public List<StationApi> getAllStations() {
        if (mAllStations == null || mAllStations.isEmpty())
            mAllStations = mSharedPrefs.getAllStations();
        return mAllStations;
    }

    /**********************************************************************************************/

    public long getDataVersionPodcast() {
        return mSharedPrefs.getDataVersionPodcast();
    }

    public void saveDataVersionPodcast(long version) {
        mSharedPrefs.saveDataVersionPodcast(version);
    }

    public void saveAllPodcasts(List<Podcast> podcastList) {
        mSharedPrefs.saveAllPodcasts(podcastList);
    }

    /**
     * Same lazy load as getAllStations, applied to podcasts.
     */
    public List<Podcast> getAllPodcasts() {
        if (mAllPodcasts == null || mAllPodcasts.isEmpty())
            mAllPodcasts = mSharedPrefs.getAllPodcasts();
        return mAllPodcasts;
    }

    /**********************************************************************************************/

    public void saveLastMediaId(String lastMediaId) {
        Tools.log("saveLastMediaId: " + lastMediaId);
        mSharedPrefs.saveLastMediaId(lastMediaId);
    }

    public String getLastMediaId() {
        return mSharedPrefs.getLastMediaId();
    }

    public void saveLastMediaInfo(LastMediaInfo lastMediaInfo) {
        Tools.log("saveLastMediaInfo: " + lastMediaInfo);
        mSharedPrefs.saveLastMediaInfo(lastMediaInfo);
    }

    public LastMediaInfo getLastMediaInfo() {
        return mSharedPrefs.getLastMediaInfo();
    }


    /**
     * Receives stream-quality changes together with the connection type (MobileData or Wifi) they
     * apply to.
     */
    public interface Listener {
        void onStreamQualityChanged(final ConnectionObserver.ConnectionType type, final StreamQuality quality);
    }
}
