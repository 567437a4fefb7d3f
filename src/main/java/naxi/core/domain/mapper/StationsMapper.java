/*
 * Builds domain stations from API stations, adding stream URLs keyed by quality, the favorite flag
 * and a display name. It also offers helpers that drop zero-priority stations and merge in stored
 * play counts.
 */
package naxi.core.domain.mapper;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import naxi.core.data.source.local.model.MostPlayedStation;
import naxi.core.data.source.remote.networking.model.StationApi;
import naxi.core.domain.model.Station;
import naxi.core.domain.model.StreamQuality;

/**
 * This class will map API stations to domain stations and check is station favorite
 */

public class StationsMapper {

    public static List<Station> mapToStationsWithFavorites(List<StationApi> stationsApi, List<String> favoriteStations) {
        return stationsApi.stream()
                .map(stationApi -> toStation(stationApi, favoriteStations))
                .collect(Collectors.toList());
    }

    private static Station toStation(StationApi stationApi, List<String> favoriteStations) {
        // The map always holds exactly three keys, one for each quality, each mapped to the
        // matching API URL field.
        HashMap<StreamQuality, String> urls = new HashMap<>();
        urls.put(StreamQuality.Q_48, stationApi.urlStream48);
        urls.put(StreamQuality.Q_64, stationApi.urlStream64);
        urls.put(StreamQuality.Q_128, stationApi.urlStream128);
        Station.Type type = Station.Type.from(stationApi.type);

        return new Station(
                stationApi.id,
                addRadioSuffix(stationApi.id, stationApi.name),
                stationApi.image,
                stationApi.isLargeImage,
                stationApi.color,
                stationApi.colorSecond,
                stationApi.logo,
                stationApi.logoDark,
                stationApi.priority,
                type,
                urls,
                stationApi.share,
                stationApi.urlSong,
                favoriteStations.contains(stationApi.id)
        );
    }

    /**
     * Every name gets " radio" appended, except for the id "radiotri", which must match exactly
     * including case. For example, name "Naxi" becomes "Naxi radio".
     */
    private static String addRadioSuffix(String stationId, String name) {
        if (stationId.equals("radiotri")) {
            return name;
        }
        return name + " radio";
    }

    /**
     * Only priority 0 is removed; negative and positive priorities are kept.
     */
    public static List<Station> getStationsWithoutZeroPriority(List<Station> stations) {
        return stations.stream()
                .filter(station -> station.priority != 0)
                .collect(Collectors.toList());
    }

    /**
     * Ids are matched ignoring case and the first match wins; stations with no record pass through
     * unchanged. For example, station "naxi" with a record "NAXI" counted 7 gives
     * updateCounter(7).
     */
    public static List<Station> setStationPlayCounters(List<Station> stations, List<MostPlayedStation> mostPlayedStations) {
        return stations.stream()
                .map(station -> {
                    for (MostPlayedStation mostPlayed : mostPlayedStations) {
                        if (station.id.equalsIgnoreCase(mostPlayed.stationId)) {
                            return station.updateCounter(mostPlayed.playCounter);
                        }
                    }
                    return station;
                })
                .collect(Collectors.toList());
    }
}
