package naxi.core.common;

import android.util.Log;

/**
 * Breadcrumbs and non-fatal errors for crash reports; they are written to the log.
 */
public class CrashLogger {

    private static final String TAG = "NAXI_APP";

    public static void log(String message) {
        Log.i(TAG, "CrashLogger: " + message);
    }

    public static void record(Throwable throwable) {
        Log.e(TAG, "CrashLogger, recorded: " + throwable, throwable);
    }
}
