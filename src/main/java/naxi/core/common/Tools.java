package naxi.core.common;

import android.text.Html;
import android.util.Log;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import naxi.core.domain.model.Station;

public class Tools {

    private static final String TAG = "NAXI_APP";

    /**
     * Messages may be null (e.g. an exception's getMessage()); null is logged as "null".
     */
    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logW(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    /**
     * Milliseconds to zero-padded minutes and seconds, e.g. 75000 gives "01:15".
     */
    public static String getDurationMMss(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Turns the now-playing feed's HTML-encoded text into plain text, e.g. "Rock &amp; Roll" gives
     * "Rock & Roll". null gives "".
     */
    public static String getDecodedText(String text) {
        if (text == null) return "";
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * The same stations, in the same order, each flagged favourite exactly when its id is in
     * favoriteIds.
     */
    public static List<Station> getFavoriteStations(List<String> favoriteIds, List<Station> stations) {
        return stations.stream()
                .map(station -> station.copyFavorite(favoriteIds.contains(station.id)))
                .collect(Collectors.toList());
    }
}
