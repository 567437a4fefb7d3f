/*
 * Builds logcat tags with a shared prefix and checks whether the device has a usable network
 * connection.
 */
package com.torvino.app.naxiradio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class MyUtils {

    /**
     * Android's limit on logcat tag length, which the prefix plus the class name must fit within.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;
    private static final String LOG_PREFIX = "Naxi_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final String LOG_TAG = makeLogTag(MyUtils.class);

    public static String makeLogTag(String str) {

        // 18 characters are left for the name after the 5-character prefix. A longer name is cut
        // to 17 characters, so "FavoriteListFragment" becomes "Naxi_FavoriteListFragm", 22
        // characters in all.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {

            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);

        }

        return LOG_PREFIX + str;

    }

    /**
     * Don't use this when obfuscating class names!
     */
    public static String makeLogTag(Class cls) {

        return makeLogTag(cls.getSimpleName());

    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Reports online only when there is an active network that is both available and
        // connected.
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            Log.d(LOG_TAG, "....is online... ");
            return true;
        }
        Log.d(LOG_TAG, "There isn't internet connection");
        return false;
    }
}
