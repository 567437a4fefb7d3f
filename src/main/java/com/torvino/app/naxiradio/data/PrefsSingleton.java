/*
 * Stores the app's settings in one private SharedPreferences file through a lazily created
 * instance that every static method reaches via getInstance. It keeps the chosen stream bitrate,
 * cached in memory after the first read, and the remember-choice value. Favorites are kept in two
 * forms: a JSON string with a converted flag and a version number, and an older string set under a
 * deprecated key. Every setter puts its value on one shared editor and commits at once, so values
 * are on disk when the call returns. The favorites version defaults to 2 once setConverted has run
 * and to 1 before that, unless a version was stored.
 */
package com.torvino.app.naxiradio.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class PrefsSingleton {

    /**
     * Values for the remember-choice setting; getRememberChoice returns REMEMBER_SHOW_DIALOG when
     * nothing has been saved.
     */
    public static final int REMEMBER_STOP = -1;
    public static final int REMEMBER_SHOW_DIALOG = 0;
    public static final int REMEMBER_PLAY_IN_BACKGROUND = 1;

    /**
     * Set by the first getInstance call and reused by every later call.
     */
    private static PrefsSingleton sInstance;

    private static final String PREFERENCE_KEY = "naxi_preference";
    private static final String STREAM_KEY = "stream";
    private static final String REMEMBER_CHOICE_KEY = "remember_choice";


    @Deprecated
    private static final String FAVORITES_KEY = "favorites";

    private static final String FAVORITES_NEW_KEY = "favorites_new";
    private static final String FAVORITES_IS_CONVERTED_KEY = "favorites_is_converted";
    private static final String FAVORITES_VERSION_KEY = "favorites_version";

    /**
     * One editor is created in the constructor and reused by every setter, each of which commits
     * right after its put.
     */
    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mPrefsEditor;

    /**
     * In-memory copy of the stored bitrate; 0 means it has not been read yet.
     */
    private int mDefaultStream;

    private PrefsSingleton(Context context) {
        this.mPrefs = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
        this.mPrefsEditor = mPrefs.edit();
    }

    /**
     * Keeps the application context, so the instance does not hold on to the Activity or Service
     * that first asked for it.
     */
    private static PrefsSingleton getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrefsSingleton(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * Reads STREAM_KEY only while the cached value is 0, falling back to 48 when nothing is
     * stored; on a fresh install this returns 48, and Station.getUrl then picks the 48 kbps URL.
     */
    public static int getDefaultStream(Context context) {
        if (getInstance(context).mDefaultStream == 0) {
            sInstance.mDefaultStream = sInstance.mPrefs.getInt(STREAM_KEY, 48);
        }
        return sInstance.mDefaultStream;
    }

    /**
     * Skips the write when the value equals the cached one; for example, with 64 cached, passing
     * 64 returns at once with no commit. If getDefaultStream has not run yet the cache is 0, so
     * any nonzero value is written. Returns the value it was given.
     */
    public static int changeDefaultStream(Context context, int stream) {
        if (getInstance(context).mDefaultStream == stream) {
            return stream;
        }
        sInstance.mDefaultStream = stream;
        getInstance(context).mPrefsEditor.putInt(STREAM_KEY, stream);
        getInstance(context).mPrefsEditor.commit();
        return stream;
    }

    public static int getRememberChoice(Context context) {
        return getInstance(context).mPrefs.getInt(REMEMBER_CHOICE_KEY, REMEMBER_SHOW_DIALOG);
    }

    /**
     * Stores any int without checking it against the REMEMBER constants and returns it unchanged.
     */
    public static int saveRememberChoice(Context context, int rememberChoice) {
        getInstance(context).mPrefsEditor.putInt(REMEMBER_CHOICE_KEY, rememberChoice);
        getInstance(context).mPrefsEditor.commit();
        return rememberChoice;
    }

    /**
     * Replaces the whole JSON string, so callers must pass the full favorites list each time.
     */
    static void saveFavoriteJSON(Context context, String json) {
        getInstance(context).mPrefsEditor.putString(FAVORITES_NEW_KEY, json);
        sInstance.mPrefsEditor.commit();
    }

    /**
     * Returns null until saveFavoriteJSON has stored something.
     */
    public static String getFavoritesJSON(Context context) {
        return getInstance(context).mPrefs.getString(FAVORITES_NEW_KEY, null);
    }

    static void setConverted(Context context) {
        getInstance(context).mPrefsEditor.putBoolean(FAVORITES_IS_CONVERTED_KEY, true);
        sInstance.mPrefsEditor.commit();
    }

    static boolean isConverted(Context context) {
        return getInstance(context).mPrefs.getBoolean(FAVORITES_IS_CONVERTED_KEY, false);
    }

    static void setFavoritesVersion(Context context, float version) {
        getInstance(context).mPrefsEditor.putFloat(FAVORITES_VERSION_KEY, version);
        sInstance.mPrefsEditor.commit();
    }

    /**
     * Traces: not converted and no stored version gives 1.0; converted and no stored version gives
     * 2.0; a version saved by setFavoritesVersion wins over both.
     */
    static float getFavoritesVersion(Context context) {
        float defaultValue = 1;
        if (PrefsSingleton.isConverted(context)) defaultValue = 2;
        return getInstance(context).mPrefs.getFloat(FAVORITES_VERSION_KEY, defaultValue);
    }

    /**
     * Works on the copy from getFavoritesSet and writes the whole set back; adding a favorite that
     * is already present leaves the set unchanged.
     */
    @Deprecated
    public static void addNewFavorite(Context context, String favorite) {

        Set<String> set = getFavoritesSet(context);

        set.add(favorite);

        getInstance(context).mPrefsEditor.remove(FAVORITES_KEY);
        getInstance(context).mPrefsEditor.putStringSet(FAVORITES_KEY, set);
        getInstance(context).mPrefsEditor.commit();
    }

    /**
     * Works on the copy from getFavoritesSet and writes it back; removing a name that is absent
     * writes the same set again.
     */
    @Deprecated
    public static void removeFavorite(Context context, String favorite) {

        Set<String> set = getFavoritesSet(context);

        set.remove(favorite);

        getInstance(context).mPrefsEditor.remove(FAVORITES_KEY);
        getInstance(context).mPrefsEditor.putStringSet(FAVORITES_KEY, set);
        getInstance(context).mPrefsEditor.commit();
    }

    /**
     * Returns a separate list, so changes made to it are not saved.
     */
    @Deprecated
    public static ArrayList<String> getFavoritesArrayList(Context context) {

        Set<String> set = getFavoritesSet(context);

        return new ArrayList<>(set);
    }

    @Deprecated
    public static Set<String> getFavoritesSet(Context context) {
        Set<String> set = getInstance(context).mPrefs.getStringSet(FAVORITES_KEY, null);
        // A copy, so a caller's change is written when put back; falls back to an empty
        // insertion-ordered set, so callers never see null.
        set = set == null ? new LinkedHashSet<>() : new LinkedHashSet<>(set);
        return set;
    }

    /**
     * Putting null for a string set removes the key, so getFavoritesSet then returns an empty set.
     */
    public static void removeOldFavoriteList(Context context) {
        getInstance(context).mPrefsEditor.putStringSet(FAVORITES_KEY, null);
        getInstance(context).mPrefsEditor.commit();
    }
}
