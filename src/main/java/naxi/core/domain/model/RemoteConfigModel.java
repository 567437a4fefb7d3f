/*
 * Bundles remote-configuration settings into one immutable, serializable value. These are feature
 * switches for stations, podcasts, rewards and quiz, a loadData switch, a song refresh interval,
 * separate data version numbers for stations and podcasts, and a message object paired with the
 * showMessage flag.
 */
package naxi.core.domain.model;

import java.io.Serializable;

public class RemoteConfigModel implements Serializable {

    public final boolean loadData;
    public final boolean showStations;
    public final boolean showPodcasts;
    public final boolean showRewards;
    public final boolean showQuiz;
    /**
     * Stored exactly as given; no unit or range is checked here.
     */
    public final long songRefreshInterval;
    /**
     * Station and podcast data each carry their own version number, so one can change without the
     * other.
     */
    public final long dataVersionStation;
    public final long dataVersionPodcast;
    public final boolean showMessage;
    public final RemoteConfigMessage message;

    public RemoteConfigModel(boolean loadData, boolean showStations, boolean showPodcasts, boolean showRewards, boolean showQuiz, long songRefreshInterval, long dataVersionStation, long dataVersionPodcast, boolean showMessage, RemoteConfigMessage message) {
        this.loadData = loadData;
        this.showStations = showStations;
        this.showPodcasts = showPodcasts;
        this.showRewards = showRewards;
        this.showQuiz = showQuiz;
        this.songRefreshInterval = songRefreshInterval;
        this.dataVersionStation = dataVersionStation;
        this.dataVersionPodcast = dataVersionPodcast;
        this.showMessage = showMessage;
        this.message = message;
    }

    @Override
    public String toString() {
        // Both data version fields are omitted, and message is printed through its own toString.
        return "RemoteConfigModel{" +
                "loadData=" + loadData +
                ", showStations=" + showStations +
                ", showPodcasts=" + showPodcasts +
                ", showRewards=" + showRewards +
                ", showQuiz=" + showQuiz +
                ", songRefreshInterval=" + songRefreshInterval +
                ", showMessage=" + showMessage +
                ", message=" + message +
                '}';
    }
}
