/*
 * Keeps the user's favorite songs as a process-wide singleton. The list is loaded from a JSON
 * preference on first access, after any older stored format is migrated, and every change is
 * written back as JSON. Alongside the list it keeps a parallel list of hash codes so that a song's
 * "artist - song" text can be looked up by hash; each add or remove must touch both lists at the
 * same index. A single removal can be undone, either explicitly or by adding the same song again.
 */
package com.torvino.app.naxiradio.data;

import android.content.Context;

import com.torvino.app.naxiradio.data.networking.NetworkDataUtil;
import com.google.gson.Gson;
import com.htf.naxi.R;

import java.util.ArrayList;

public class FavoritesManager {

    private static final String LOG_TAG = "FavoritesManager";

    private static FavoritesManager sInstance;
    private Gson mGson;
    /**
     * Loaded once per process from preferences; null means it has not been loaded yet.
     */
    private Favorites mFullList;
    /**
     * Parallel to mFullList: entry i is the hash of favorite i's text, so an index found by hash
     * is a position in mFullList.
     */
    private ArrayList<Integer> mHelpList;
    private NetworkDataUtil mNetworkUtil;
    /**
     * A stored preference version below this value triggers migration in
     * convertPrefsToFullFavorite before the list is read.
     */
    private final float FAVORITES_VERSION = 2.5f;

    /**
     * The last favorite removed and the index it was at; only one removal is remembered, so a
     * second removal overwrites the first.
     */
    public Favorite mLastRemoved;
    public int mLastRemovedIndex;

    private FavoritesManager() {
        mGson = new Gson();
    }

    public static synchronized FavoritesManager getInstance() {
        if (sInstance == null) {
            sInstance = new FavoritesManager();
        }
        return sInstance;
    }

    /**
     * Migration runs before the JSON is read so that the list is always parsed in the current
     * format; a missing or empty JSON string yields an empty list.
     */
    public synchronized Favorites getFavoriteList(Context context) {
        if (mFullList == null) {
            convertPrefsToFullFavorite(context);

            String json = PrefsSingleton.getFavoritesJSON(context);
            if (json == null || json.equalsIgnoreCase("")) {
                mFullList = new Favorites();
            }
            else {
                mFullList = fromJson(json);
            }

            // Create helper integer list
            getHelpList();
        }
        return mFullList;
    }

    /**
     * Returns the favorite's index: the existing entry's index, 0 for a new one, the former index
     * when the song undoes the last removal, or a negative value when the song is a placeholder
     * message and nothing was saved.
     */
    public synchronized int addNewFavorite(Context context, Station station) {
        String songName = station.getNowPlaying();
        // Check if undo
        if (mLastRemoved != null && mLastRemoved.equals(songName)) {
            this.undoRemovingFavorite(context);
            mLastRemoved = null;
            return mLastRemovedIndex;
        }
        // Regular process
        int favoriteIndex = favoriteIndex(context, songName);
        // The two string resources are placeholder texts shown in place of a real song, and they
        // are never stored as favorites.
        if (favoriteIndex < 0 &&
                !songName.equalsIgnoreCase(context.getString(R.string.opusti_se_i_uživaj)) &&
                !songName.equalsIgnoreCase(context.getString(R.string.msg_no_internet))) {
            // A new favorite goes to the top of both lists, keeping its hash at the same index as
            // its Favorite, before the song is sent to the network and the list is saved.
            getFavoriteList(context).add(0, new Favorite(station));
            getHelpList().add(0, station.getNowPlaying().hashCode());
            getNetworkUtil(context).sendFavorite(station);
            saveToPrefs(context);
            return 0;
        }
        return favoriteIndex;
    }

    private synchronized void removeFavorite(Context context, Favorite favorite) {
        int favoriteIndex = favoriteIndex(context, favorite);
        if (favoriteIndex < 0)
            return;

        mLastRemoved = favorite;
        mLastRemovedIndex = favoriteIndex;
        saveToPrefs(context);
    }

    /**
     * Removes the entry at favoriteIndex from both lists, remembers it for undo and saves; an
     * index outside 0 to size-1 returns null and changes nothing.
     */
    public synchronized Favorite removeFavorite(Context context, int favoriteIndex) {
        if (favoriteIndex < 0 || favoriteIndex >= getFavoriteList(context).size()) {
            return null;
        }
        mLastRemoved = getFavoriteList(context).get(favoriteIndex);
        mLastRemovedIndex = favoriteIndex;
        getFavoriteList(context).remove(favoriteIndex);
        getHelpList().remove(favoriteIndex);
        saveToPrefs(context);
        return mLastRemoved;
    }

    /**
     * Reinserts the remembered favorite and its hash at favoriteIndex in both lists and saves; an
     * index larger than the current size makes ArrayList.add throw.
     */
    public synchronized Favorite undoRemovingFavorite(Context context, int favoriteIndex) {
        getFavoriteList(context).add(favoriteIndex, mLastRemoved);
        getHelpList().add(favoriteIndex, mLastRemoved.hashCode());
        saveToPrefs(context);
        return mLastRemoved;
    }

    public synchronized Favorite undoRemovingFavorite(Context context) {
        return undoRemovingFavorite(context, mLastRemovedIndex);
    }

    public synchronized int favoriteIndex(Context context, String favoriteName) {
        // Matches by hash only, so the case must match exactly. The list is loaded first, so the
        // helper list is built from it.
        getFavoriteList(context);
        return getHelpList().indexOf(favoriteName.hashCode());
    }

    public synchronized int favoriteIndex(Context context, Favorite favorite) {
        return favoriteIndex(context, favorite.toString());
    }

    private synchronized void saveToPrefs(Context context) {
        PrefsSingleton.saveFavoriteJSON(context, toJson());
    }

    private synchronized Favorites fromJson(String json) {
        return mGson.fromJson(json, Favorites.class);
    }

    /**
     * Parses with a raw ArrayList, which Gson fills with strings when the stored JSON is an array
     * of strings, the older stored format.
     */
    private synchronized ArrayList<String> fromOldJson(String json) {
        return mGson.fromJson(json, ArrayList.class);
    }

    private synchronized String toJson() {
        return mGson.toJson(mFullList, Favorites.class);
    }

    private NetworkDataUtil getNetworkUtil(Context context) {
        if (mNetworkUtil == null) {
            mNetworkUtil = new NetworkDataUtil(context.getApplicationContext(), LOG_TAG);
        }
        return mNetworkUtil;
    }

    public synchronized void convertPrefsToFullFavorite(Context context) {
        float favoritesVersion = PrefsSingleton.getFavoritesVersion(context);
        if (favoritesVersion >= FAVORITES_VERSION) {
            return;
        }
        // Only versions exactly 1 and 2 are converted, version 1 through version 2's string list.
        // Any other older value is just stamped with the current version.
        if (favoritesVersion == 1) {
            convertFromVersionOne(context);
            convertFromVersionTwo(context);
        }
        else if (favoritesVersion == 2) {
            convertFromVersionTwo(context);
        }

        PrefsSingleton.setFavoritesVersion(context, FAVORITES_VERSION);
    }

    /**
     * Moves the old favorites string list into the JSON preference
     * */
    public void convertFromVersionOne(Context context) {
        // The converted flag makes this a one-time step even if it is called again; a missing or
        // empty old list is left alone but still marks the conversion as done.
        if (PrefsSingleton.isConverted(context)) {
            return;
        }

        ArrayList<String> oldList = PrefsSingleton.getFavoritesArrayList(context);
        if (oldList != null && !oldList.isEmpty()) {
            PrefsSingleton.saveFavoriteJSON(context, mGson.toJson(oldList, Favorites.class));
            PrefsSingleton.removeOldFavoriteList(context);
        }

        PrefsSingleton.setConverted(context);
    }

    /**
     * Converts "artist - song" favorite strings to full Favorite objects
     * */
    private void convertFromVersionTwo(Context context) {
        String json = PrefsSingleton.getFavoritesJSON(context);
        if (json== null || json.equalsIgnoreCase("")) {
            return;
        }

        // Each old entry is split at the first " - ", so "A - B - C" becomes artist "A" and song
        // "B - C". Passing the index i as the date has no effect, since that constructor does not
        // store it.
        ArrayList<String> list = fromOldJson(json);
        Favorites newFavorites = new Favorites();
        for (int i = 0; i < list.size(); i++) {
            String oldFavorite = list.get(i);
            int separator = oldFavorite.indexOf(" - ");
            String artist = oldFavorite.substring(0, separator);
            String song = oldFavorite.substring(separator + 3);
            newFavorites.add(new Favorite(song, artist, i));
        }
        PrefsSingleton.saveFavoriteJSON(context, mGson.toJson(newFavorites, Favorites.class));
    }

    /**
     * Built once from mFullList on the first call and afterwards changed only by the add, remove
     * and undo methods, which must mirror every change they make to mFullList.
     */
    private ArrayList<Integer> getHelpList() {
        if (mHelpList == null) {
            mHelpList = new ArrayList<>();
            if (mFullList != null) {
                for (Favorite favorite : mFullList) {
                    mHelpList.add(favorite.hashCode());
                }
            }
        }
        return mHelpList;
    }
}
