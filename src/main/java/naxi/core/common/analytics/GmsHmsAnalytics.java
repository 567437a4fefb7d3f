/*
 * Sends analytics events through FirebaseAnalytics. Each event becomes a named log entry whose
 * bundle carries one length-capped string parameter, and a debug log line echoes the parameter and
 * value that were sent.
 */
package naxi.core.common.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GmsHmsAnalytics {

    private FirebaseAnalytics mAnalytics;

    public GmsHmsAnalytics(Context context) {
        mAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void sendEvent(AnalyticsEvent event) {
        String name = event.nameKey.name;
        String parameterName = event.parameterKey.parameterName;
        String value = event.value;
        // A value of 150 characters is cut to its first 99; a value of 99 characters or fewer
        // passes through unchanged.
        if (event.value.length() > 99) {
            value = event.value.substring(0, 99);
        }
        Bundle bundle = new Bundle();
        bundle.putString(parameterName, value);
        mAnalytics.logEvent(name, bundle);

        Log.d("NAXI_APP", "* Google Analytics event sent * " + parameterName + " - " + value);
    }
}
