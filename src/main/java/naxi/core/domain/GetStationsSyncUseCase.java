/*
 * Returns the station list directly, with no listeners involved. The shared remote config picks
 * the source: the static DataContainer stations when loading is off, a remote fetch when the
 * config station version is above the stored one or the cache is empty, and the cache otherwise.
 * Each source's list is merged with favorite stations, stripped of zero-priority stations and
 * given play counters from the most-played data.
 */
package naxi.core.domain;

import java.util.Collections;
import java.util.List;

import naxi.core.data.DataContainer;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.model.StationApi;
import naxi.core.domain.mapper.StationsMapper;
import naxi.core.domain.model.RemoteConfigModel;
import naxi.core.domain.model.Station;

public class GetStationsSyncUseCase {

    private final RemoteDataSource mRemoteDataSource;
    private final LocalDataSource mLocalDataSource;
    private final RemoteConfigModel mRemoteConfigModel;

    public GetStationsSyncUseCase(RemoteDataSource remoteDataSource,
                                  LocalDataSource localDataSource,
                                  RemoteConfigModel remoteConfigModel) {
        this.mRemoteDataSource = remoteDataSource;
        this.mLocalDataSource = localDataSource;
        this.mRemoteConfigModel = remoteConfigModel;
    }

    public List<Station> getStations() {
        if (!mRemoteConfigModel.loadData) {
            return getStationsFromDataContainer();
        }
        // Example: config version 5 over stored 4 forces a remote fetch, while equal versions use
        // the cache.
        if (mRemoteConfigModel.dataVersionStation > mLocalDataSource.getDataVersionStation()) {
            return getStationsFromRemote();
        }
        List<StationApi> cachedStations = mLocalDataSource.getAllStations();
        if (cachedStations == null || cachedStations.isEmpty()) {
            return getStationsFromRemote();
        }
        List<Station> stations = transformWithFavorites(cachedStations);
        return filteredByPriorityWithCounter(stations);
    }

    /**
     * This is the shared final step: zero-priority entries are removed first, then play counters
     * are set on what remains.
     */
    private List<Station> filteredByPriorityWithCounter(List<Station> stations) {
        stations = StationsMapper.getStationsWithoutZeroPriority(stations);
        stations = StationsMapper.setStationPlayCounters(stations, mLocalDataSource.getMostPlayedStations());
        return stations;
    }

    private List<Station> getStationsFromDataContainer() {
        List<Station> stations = transformWithFavorites(DataContainer.stations);
        // There is no failure signal here; an empty or null mapping result yields an empty list.
        if (stations != null && !stations.isEmpty()) {
            return filteredByPriorityWithCounter(stations);
        }
        return Collections.emptyList();
    }

    private List<Station> getStationsFromRemote() {
        // The list is taken straight from the return value, so the fetch finishes before this
        // method goes on.
        List<StationApi> stationApis = mRemoteDataSource.getStationsSync();
        // An empty response leaves the stored version and the cache untouched, so the next call
        // tries the remote source again.
        if (stationApis.isEmpty()) {
            return Collections.emptyList();
        }
        mLocalDataSource.saveDataVersionStation(mRemoteConfigModel.dataVersionStation);
        mLocalDataSource.saveAllStations(stationApis);
        List<Station> stations = transformWithFavorites(stationApis);
        return filteredByPriorityWithCounter(stations);
    }

    private List<Station> transformWithFavorites(List<StationApi> stations) {
        return StationsMapper.mapToStationsWithFavorites(
                stations,
                mLocalDataSource.getFavoriteStations()
        );
    }
}
