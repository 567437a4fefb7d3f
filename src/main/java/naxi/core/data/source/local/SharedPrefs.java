/*
 * Persists app state in an Android SharedPreferences. Lists and objects are stored as JSON strings
 * through one shared Gson instance. Stream qualities are stored as ints, and data versions as
 * longs. Every write goes through edit()...apply(): the in-memory value changes at once and the
 * disk write happens in the background. The add, remove, count and append helpers each decode the
 * current stored list, change it, and write the whole list back. Readers of list keys default to
 * "[]", so a key that was never written decodes to an empty list.
 */
package naxi.core.data.source.local;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import naxi.core.common.Theme;
import naxi.core.data.source.local.model.CommentData;
import naxi.core.data.source.local.model.LastMediaInfo;
import naxi.core.data.source.local.model.MostPlayedStation;
import naxi.core.data.source.local.model.Song;
import naxi.core.data.source.remote.networking.model.StationApi;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.StreamQuality;

public class SharedPrefs {

    /**
     * Each constant names one preference entry. The two last-media keys are public, so code
     * outside this class can refer to them.
     */
    private static final String KEY_ALL_STATIONS = "all_stations";
    private static final String KEY_FAVORITE_STATIONS = "favorite_stations";

    private static final String KEY_APP_THEME = "app_theme";
    private static final String KEY_FAVORITE_SONGS = "favorite_songs";
    private static final String KEY_FAVORITE_PODCASTS = "favorite_podcasts";
    private static final String KEY_COMMENT_DATA = "comment_data";
    private static final String KEY_ALREADY_COMMENTED = "already_commented";
    public static final String KEY_LAST_MEDIA_ID = "last_media_id";
    public static final String KEY_LAST_MEDIA_INFO = "last_media_info";
    private static final String KEY_MOST_PLAYED_STATIONS = "most_played_stations";
    private static final String KEY_DATA_VERSION_STATION = "data_version_station";
    private static final String KEY_ALL_PODCASTS = "all_podcasts";
    private static final String KEY_PHONE_DATA_QUALITY = "phone_data_quality";
    private static final String KEY_WIFI_QUALITY = "wifi_quality";
    private final SharedPreferences mSharedPrefs;
    /**
     * One Gson instance serves every read and write. Lists are decoded through TypeToken so their
     * elements become the model classes and not generic maps.
     */
    private final Gson mGson;
    private static final String KEY_DATA_VERSION_PODCAST = "data_version_podcast";

    public SharedPrefs(SharedPreferences sharedPrefs) {
        mSharedPrefs = sharedPrefs;
        mGson = new Gson();
    }

    public List<MostPlayedStation> getMostPlayedStations() {
        String json = mSharedPrefs.getString(KEY_MOST_PLAYED_STATIONS, "[]");
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build MostPlayedStation objects.
        Type listType = new TypeToken<ArrayList<MostPlayedStation>>() {}.getType();
        return mGson.fromJson(json, listType);
    }

    /**
     * Station ids are matched ignoring case, and only the first match is incremented. With stored
     * [(A,2)], noticePlay("a") stores [(A,3)], while noticePlay("b") stores [(A,2),(b,1)].
     */
    public void noticePlay(String uuid) {
        List<MostPlayedStation> mostPlayedStationList = getMostPlayedStations();

        for (MostPlayedStation station : mostPlayedStationList) {
            if (station.stationId.equalsIgnoreCase(uuid)) {
                station.playCounter++;
                saveMostPlayedStations(mostPlayedStationList);
                return;
            }
        }
        // default case
        mostPlayedStationList.add(new MostPlayedStation(uuid, 1));
        saveMostPlayedStations(mostPlayedStationList);
    }

    private void saveMostPlayedStations(List<MostPlayedStation> stationList) {
        mSharedPrefs.edit().putString(KEY_MOST_PLAYED_STATIONS, mGson.toJson(stationList)).apply();
    }

    public int getPhoneDataQuality() {
        // Falls back to Q_128 until a phone quality has been saved.
        return mSharedPrefs.getInt(KEY_PHONE_DATA_QUALITY, StreamQuality.Q_128.value);
    }

    public void savePhoneDataQuality(int quality) {
        mSharedPrefs.edit().putInt(KEY_PHONE_DATA_QUALITY, quality).apply();
    }

    public int getWifiQuality() {
        // Falls back to Q_128 until a Wi-Fi quality has been saved.
        return mSharedPrefs.getInt(KEY_WIFI_QUALITY, StreamQuality.Q_128.value);
    }

    public void saveWifiQuality(int quality) {
        mSharedPrefs.edit().putInt(KEY_WIFI_QUALITY, quality).apply();
    }

    public Theme getAppTheme() {
        // The theme is stored by its constant name and defaults to DARK. Enum valueOf throws
        // IllegalArgumentException if the stored name matches no constant.
        return Theme.valueOf(mSharedPrefs.getString(KEY_APP_THEME, Theme.DARK.name()));
    }

    public void saveAppTheme(Theme theme) {
        mSharedPrefs.edit().putString(KEY_APP_THEME, theme.name()).apply();
    }

    /******************************************************************
     * FAVORITES and ALL STATIONS
    /******************************************************************/

    public List<StationApi> getAllStations() {
        String json = mSharedPrefs.getString(KEY_ALL_STATIONS, "[]");
        Type listType = new TypeToken<ArrayList<StationApi>>() {}.getType();
        return mGson.fromJson(json, listType);
    }

    /**
     * The clear and the save are two separate edits, applied in order, so the value left in
     * storage is the new list.
     */
    public void saveAllStations(List<StationApi> stationList) {
        clearAllStations();
        mSharedPrefs.edit().putString(KEY_ALL_STATIONS, mGson.toJson(stationList)).apply();
    }

    private void clearAllStations() {
        mSharedPrefs.edit().putString(KEY_ALL_STATIONS, mGson.toJson(Collections.emptyList())).apply();
    }

    public List<String> getFavoriteStations() {
        String json = mSharedPrefs.getString(KEY_FAVORITE_STATIONS, "[]");
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return mGson.fromJson(json, listType);
    }

    public void saveFavoriteStations(List<String> stationList) {
        mSharedPrefs.edit().putString(KEY_FAVORITE_STATIONS, mGson.toJson(stationList)).apply();
    }

    /**
     * The duplicate check is exact and case-sensitive, so "Abc" and "abc" can both be stored.
     * removeStationFromFavorites matches ignoring case.
     */
    public void addStationToFavorites(String uuid) {
        List<String> freshStationList = getFavoriteStations();
        if (!isStationAlreadyInList(freshStationList, uuid))
            freshStationList.add(uuid);
        mSharedPrefs.edit().putString(KEY_FAVORITE_STATIONS, mGson.toJson(freshStationList)).apply();
    }

    public void removeStationFromFavorites(String uuid) {
        List<String> freshStationList = getFavoriteStations();
        // Removes only the first case-insensitive match. The break stops the for-each right after
        // the removal, which would otherwise throw ConcurrentModificationException on the next
        // step.
        for (String station : freshStationList)
            if (station.equalsIgnoreCase(uuid)) {
                freshStationList.remove(station);
                break;
            }
        mSharedPrefs.edit().putString(KEY_FAVORITE_STATIONS, mGson.toJson(freshStationList)).apply();
    }

    public boolean isStationAlreadyInList(List<String> list, String uuid) {
        // Objects.equals also matches a null id against a null entry.
        return list.stream().anyMatch(e -> Objects.equals(e, uuid));
    }


    public void clearFavoriteStations() {
        mSharedPrefs.edit().putString(KEY_FAVORITE_STATIONS, mGson.toJson(Collections.emptyList())).apply();
    }

    /**********************************************************************************************/

    public List<Song> getFavoriteSongs() {
        String json = mSharedPrefs.getString(KEY_FAVORITE_SONGS, "[]");
        Type listType = new TypeToken<ArrayList<Song>>() {}.getType();
        return mGson.fromJson(json, listType);
    }

    public void saveFavoriteSongs(List<Song> songList) {
        mSharedPrefs.edit().putString(KEY_FAVORITE_SONGS, mGson.toJson(songList)).apply();
    }

    /**
     * A song counts as present when both artist and title match ignoring case. No other fields are
     * compared.
     */
    public void addSongToFavorites(Song song) {
        List<Song> freshSongList = getFavoriteSongs();
        if (!isSongAlreadyInList(freshSongList, song))
            freshSongList.add(song);
        mSharedPrefs.edit().putString(KEY_FAVORITE_SONGS, mGson.toJson(freshSongList)).apply();
    }

    public void removeSongFromFavorites(Song song) {
        List<Song> freshSongList = getFavoriteSongs();
        // Same first-match removal and break as for stations. Matching uses artist and title,
        // ignoring case.
        for (Song track : freshSongList)
            if (track.artist.equalsIgnoreCase(song.artist) &&
                    track.title.equalsIgnoreCase(song.title)) {
                freshSongList.remove(track);
                break;
            }
        mSharedPrefs.edit().putString(KEY_FAVORITE_SONGS, mGson.toJson(freshSongList)).apply();
    }

    public boolean isSongAlreadyInList(List<Song> list, Song song) {
        for (Song track : list)
            if (track.artist.equalsIgnoreCase(song.artist) &&
                    track.title.equalsIgnoreCase(song.title))
                return true;
        return false;
    }

    public void clearFavoriteSongs() {
        mSharedPrefs.edit().putString(KEY_FAVORITE_SONGS, mGson.toJson(Collections.emptyList())).apply();
    }

    /**********************************************************************************************/

    public List<Podcast> getAllPodcasts() {
        String json = mSharedPrefs.getString(KEY_ALL_PODCASTS, "[]");
        Type listType = new TypeToken<ArrayList<Podcast>>() {}.getType();
        return mGson.fromJson(json, listType);
    }

    /**
     * Clears and then writes, in two ordered edits, the same way as saveAllStations.
     */
    public void saveAllPodcasts(List<Podcast> podcastList) {
        clearAllPodcasts();
        mSharedPrefs.edit().putString(KEY_ALL_PODCASTS, mGson.toJson(podcastList)).apply();
    }

    private void clearAllPodcasts() {
        mSharedPrefs.edit().putString(KEY_ALL_PODCASTS, mGson.toJson(Collections.emptyList())).apply();
    }

    public List<String> getFavoritePodcasts() {
        String json = mSharedPrefs.getString(KEY_FAVORITE_PODCASTS, "[]");
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return mGson.fromJson(json, listType);
    }

    public void saveFavoritePodcasts(List<String> podcastList) {
        mSharedPrefs.edit().putString(KEY_FAVORITE_PODCASTS, mGson.toJson(podcastList)).apply();
    }

    public void clearFavoritePodcasts() {
        mSharedPrefs.edit().putString(KEY_FAVORITE_PODCASTS, mGson.toJson(Collections.emptyList())).apply();
    }

    public void saveCommentData(CommentData commentData) {
        mSharedPrefs.edit().putString(KEY_COMMENT_DATA, mGson.toJson(commentData)).apply();
    }

    /**
     * TypeToken of a non-generic class gives the same type as CommentData.class.
     */
    public CommentData getCommentData() {
        String json = mSharedPrefs.getString(KEY_COMMENT_DATA, "");
        Type listType = new TypeToken<CommentData>() {}.getType();
        return mGson.fromJson(json, listType);
    }

    public List<String> getCommentedGifts() {
        String json = mSharedPrefs.getString(KEY_ALREADY_COMMENTED, "[]");
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return mGson.fromJson(json, listType);
    }

    /**
     * Appends without a duplicate check, so repeated calls with one uuid store it more than once.
     */
    public void saveCommentedGift(String uuid) {
        List<String> freshList = getCommentedGifts();
        freshList.add(uuid);
        mSharedPrefs.edit().putString(KEY_ALREADY_COMMENTED, mGson.toJson(freshList)).apply();
    }

    /**********************************************************************************************/

    public long getDataVersionStation() {
        // Returns 0 until a station data version has been saved.
        return mSharedPrefs.getLong(KEY_DATA_VERSION_STATION, 0);
    }

    public void saveDataVersionStation(long newVersion) {
        mSharedPrefs.edit().putLong(KEY_DATA_VERSION_STATION, newVersion).apply();
    }

    /**********************************************************************************************/

    public long getDataVersionPodcast() {
        // Returns 0 until a podcast data version has been saved.
        return mSharedPrefs.getLong(KEY_DATA_VERSION_PODCAST, 0);
    }

    public void saveDataVersionPodcast(long newVersion) {
        mSharedPrefs.edit().putLong(KEY_DATA_VERSION_PODCAST, newVersion).apply();
    }

    /**********************************************************************************************/

    public void saveLastMediaId(String uuid) {
        mSharedPrefs.edit().putString(KEY_LAST_MEDIA_ID, uuid).apply();
    }

    public String getLastMediaId() {
        // Returns null until an id has been saved.
        return mSharedPrefs.getString(KEY_LAST_MEDIA_ID, null);
    }

    public void saveLastMediaInfo(LastMediaInfo lastMediaInfo) {
        mSharedPrefs.edit().putString(KEY_LAST_MEDIA_INFO, mGson.toJson(lastMediaInfo)).apply();
    }

    public LastMediaInfo getLastMediaInfo() {
        String json = mSharedPrefs.getString(KEY_LAST_MEDIA_INFO, null);
        // The null check keeps a never-saved entry from reaching Gson, so callers get null in that
        // case.
        if (json == null) return null;
        return mGson.fromJson(json, LastMediaInfo.class);
    }
}
