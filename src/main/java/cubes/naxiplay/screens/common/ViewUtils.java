/*
 * Stateless static helpers for screens. They load images through Glide, falling back to a radio
 * icon when the URL is blank. They also build display text for durations, elapsed times, name
 * initials and date-times. No method holds shared state.
 */
package cubes.naxiplay.screens.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cubes.naxiplay.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ViewUtils {

    /**
     * Clears the old drawable and background first, so a reused ImageView does not show a stale
     * image while the new one loads. A null or empty URL shows the ic_radio drawable and starts no
     * request. Glide is given the application context, so the request is not tied to the lifecycle
     * of the view's activity.
     */
    public static void loadImage(ImageView imageView, String url) {
        imageView.setImageDrawable(null);
        imageView.setBackground(null);
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.ic_radio);
            return;
        }

        Context appContext = imageView.getContext().getApplicationContext();
        Glide.with(appContext)
                .load(url)
                .into(imageView);
    }

    /**
     * Same as the method above, except that the Glide request follows the lifecycle of the
     * supplied context.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        imageView.setImageDrawable(null);
        imageView.setBackground(null);

        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.ic_radio);
            return;
        }

        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    private static void loadSVG(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * Compares only the last three characters, ignoring case. "a.SVG" gives true, while null,
     * strings under three characters, and a URL with a query string after the extension give
     * false.
     */
    public static boolean isUrlSVG(String url) {

        if (url == null || url.length() < 3)
            return false;

        String ending = url.substring(url.length() - 3);

        return ending.toLowerCase().equals("svg");
    }

    /**
     * Uses integer division and remainders. For example, 3725 becomes 1 h, 2 min and 5 s, giving
     * "01:02:05", while 125 becomes "02:05". The hour field appears only when hours is above zero.
     */
    public static String formatDuration(int durationInSeconds) {
        int hours = durationInSeconds / 3600;
        int minutes = (durationInSeconds % 3600) / 60;
        int seconds = durationInSeconds % 60;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }


    /**
     * Picks the first unit whose threshold the elapsed time is under, then truncates. For example,
     * 90 minutes is 5,400,000 ms, which falls in the hour branch and gives "pre 1 sati". A date in
     * the future gives a negative difference and lands in the first branch.
     */
    public static String getFormattedTimeAgo(Date date) {
        long diff = System.currentTimeMillis() - date.getTime();

        if (diff < 60 * 1000) { // Less than 1 minute
            return "pre par sek";
        } else if (diff < 60 * 60 * 1000) { // Less than 1 hour
            return "pre " + (int) (diff / (60 * 1000)) + " min";
        } else if (diff < 24 * 60 * 60 * 1000) { // Less than 1 day
            return "pre " + (int) (diff / (60 * 60 * 1000)) + " sati";
        } else if (diff < 7 * 24 * 60 * 60 * 1000) { // Less than 1 week
            return "pre " + (int) (diff / (24 * 60 * 60 * 1000)) + " dana";
        } else if (diff < 52L * 7 * 24 * 60 * 60 * 1000) { // Less than 1 year
            return "pre " + (int) (diff / (7 * 24 * 60 * 60 * 1000)) + " ned";
        } else {
            return "pre " + (int) (diff / (52L * 7 * 24 * 60 * 60 * 1000)) + " god";
        }
    }

    /**
     * Splitting on single spaces leaves empty parts where spaces repeat, and these are skipped.
     * For example, "ana  marija" gives "AM". Every word adds a letter, and a null name throws
     * NullPointerException.
     */
    public static String getInitials(String name) {
        String[] nameParts = name.split(" ");
        StringBuilder initials = new StringBuilder();

        for (String part : nameParts) {
            if (!part.isEmpty()) {
                initials.append(part.charAt(0));
            }
        }

        return initials.toString().toUpperCase();
    }

    public static String formatDateTime(Date date) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; the
        // pattern is read with the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        return "Trajanje: " + sdf.format(date);
    }
}
