/*
 * Mutable pair of a station id and how many times it was played; nothing here updates or bounds
 * the counter.
 */
package naxi.core.data.source.local.model;

public class MostPlayedStation {

    public String stationId;
    public int playCounter;

    public MostPlayedStation(String stationId, int playCounter) {
        this.stationId = stationId;
        this.playCounter = playCounter;
    }

    @Override
    public String toString() {
        return "MostPlayedStation{" +
                "stationId='" + stationId + '\'' +
                ", playCounter=" + playCounter +
                '}';
    }
}
