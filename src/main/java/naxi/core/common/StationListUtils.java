package naxi.core.common;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import naxi.core.domain.model.Station;

/**
 * The station sections of Home and the playlists of NaxiMediaLibrary. Sorts are stable, so
 * stations that tie keep their order.
 */
public class StationListUtils {

    /**
     * FM stations, highest priority first; element 0 is the top station on Home.
     */
    public static List<Station> getFMStations(List<Station> stations) {
        return byType(stations, Station.Type.FM);
    }

    public static List<Station> getDigitalStations(List<Station> stations) {
        return byType(stations, Station.Type.Digital);
    }

    /**
     * Stations played at least once, most played first.
     */
    public static List<Station> getMostPlayedStations(List<Station> stations) {
        return stations.stream()
                .filter(station -> station.getPlayCounter() > 0)
                .sorted(Comparator.comparingInt(Station::getPlayCounter).reversed())
                .collect(Collectors.toList());
    }

    /**
     * Keeps the stations flagged favourite, in their order.
     */
    public static List<Station> getFavoriteStations(List<Station> stations) {
        return stations.stream()
                .filter(Station::favorite)
                .collect(Collectors.toList());
    }

    /**
     * FM stations, then digital ones, the same order as Home.
     */
    public static List<Station> getFmAndDigitalStations(List<Station> stations) {
        List<Station> result = new ArrayList<>(getFMStations(stations));
        result.addAll(getDigitalStations(stations));
        return result;
    }

    private static List<Station> byType(List<Station> stations, Station.Type type) {
        return stations.stream()
                .filter(station -> station.type == type)
                .sorted(Comparator.comparingInt(Station::getPriority).reversed())
                .collect(Collectors.toList());
    }
}
