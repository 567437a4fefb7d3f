/*
 * Forwards each logged event unchanged to the wrapped GmsHmsAnalytics sender, so callers have one
 * entry point.
 */
package naxi.core.common.analytics;

public class AnalyticsManager {

    private final GmsHmsAnalytics mGmsHmsAnalytics;

    public AnalyticsManager(GmsHmsAnalytics gmsHmsAnalytics) {
        mGmsHmsAnalytics = gmsHmsAnalytics;
    }

    public void logEvent(AnalyticsEvent event) {
        mGmsHmsAnalytics.sendEvent(event);
    }
}
