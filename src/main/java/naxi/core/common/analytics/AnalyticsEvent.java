/*
 * Immutable analytics event that pairs an event name with one parameter name and its string value.
 * The two static factories build station and podcast events, each taking the matching entry from
 * both enums.
 */
package naxi.core.common.analytics;

public class AnalyticsEvent {

    public final NameKey nameKey;
    public final ParameterKey parameterKey;
    public final String value;
    public AnalyticsEvent(NameKey nameKey, ParameterKey parameterKey, String value) {
        this.nameKey = nameKey;
        this.parameterKey = parameterKey;
        this.value = value;
    }
    public static AnalyticsEvent Station (String value) { return new AnalyticsEvent(NameKey.Station, ParameterKey.Station, value);}
    public static AnalyticsEvent Podcast (String value) { return new AnalyticsEvent(NameKey.Podcast, ParameterKey.Podcast, value);}

    public enum NameKey {
        Station("radio_stanica"),
        Podcast("podkast");
        /**
         * This is the event name sent to the analytics backend, not the enum constant's own
         * name().
         */
        public String name;
        private NameKey(String value) {
            name = value;
        }
    }

    public enum ParameterKey {
        Station("stanica"),
        Podcast("podkast");
        public String parameterName;
        private ParameterKey(String value) {
            parameterName = value;
        }
    }

}
