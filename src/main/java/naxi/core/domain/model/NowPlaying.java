/*
 * Carries the artist and song last reported for the station named by stationId. Its fields are
 * public and can be changed, and isSongSuccessfullyLoaded starts false because the constructor
 * never sets it.
 */
package naxi.core.domain.model;

import java.io.Serializable;

public class NowPlaying implements Serializable {

    public String stationId;
    public String artist;
    public String song;
    public boolean isSongSuccessfullyLoaded;

    public NowPlaying(String stationId, String artist, String song) {
        this.stationId = stationId;
        this.artist = artist;
        this.song = song;
    }

    @Override
    public String toString() {
        return "NowPlaying{" +
            "stationId='" + stationId + '\'' +
            ", artist='" + artist + '\'' +
            ", song='" + song + '\'' +
            ", isSongSuccessfullyLoaded=" + isSongSuccessfullyLoaded +
            '}';
    }
}
