/*
 * Holds one snapshot of remote configuration: five on/off flags, a song refresh interval and two
 * data version numbers, all set once in the constructor and read through public final fields.
 */
package naxi.core.domain;

import java.io.Serializable;

/**
 * Every field is a primitive, so Java serialization writes all of them by default.
 */
public class RemoteConfigModel implements Serializable {

    public final boolean loadData;
    public final boolean showStations;
    public final boolean showPodcasts;
    public final boolean showRewards;
    public final boolean showQuiz;
    public final long songRefreshInterval;
    public final long dataVersionStation;
    public final long dataVersionPodcast;

    /**
     * Arguments are matched by position and many share a type, so swapping two booleans or two
     * longs still compiles.
     */
    public RemoteConfigModel(boolean loadData, boolean showStations, boolean showPodcasts, boolean showRewards, boolean showQuiz, long songRefreshInterval, long dataVersionStation, long dataVersionPodcast) {
        this.loadData = loadData;
        this.showStations = showStations;
        this.showPodcasts = showPodcasts;
        this.showRewards = showRewards;
        this.showQuiz = showQuiz;
        this.songRefreshInterval = songRefreshInterval;
        this.dataVersionStation = dataVersionStation;
        this.dataVersionPodcast = dataVersionPodcast;
    }

    @Override
    public String toString() {
        // The text lists the flags and refresh interval but not the two data version numbers.
        return "RemoteConfigModel{" +
                "loadData=" + loadData +
                ", showStations=" + showStations +
                ", showPodcasts=" + showPodcasts +
                ", showRewards=" + showRewards +
                ", showQuiz=" + showQuiz +
                ", songRefreshInterval=" + songRefreshInterval +
                '}';
    }
}
