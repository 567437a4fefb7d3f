/*
 * Loads stations and reports the result through registered listeners rather than a return value.
 * getStations picks the source from the shared remote config: the static DataContainer stations
 * when loading is off, the remote source when the config station version is above the stored one
 * or the cache is empty, and the cache otherwise. Each success path applies favorites and then
 * goes through notifySuccess, which filters and adds play counters before calling each listener.
 * An empty DataContainer result or a remote failure reaches listeners as onLoadStationsFailed.
 */
package naxi.core.domain;

import java.util.List;

import naxi.core.common.di.BaseObservable;
import naxi.core.data.DataContainer;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.model.StationApi;
import naxi.core.domain.mapper.StationsMapper;
import naxi.core.domain.model.RemoteConfigModel;
import naxi.core.domain.model.Station;

public class GetStationsUseCase extends BaseObservable<GetStationsUseCase.Listener> {

    private final RemoteDataSource mRemoteDataSource;
    private final LocalDataSource mLocalDataSource;
    private final RemoteConfigModel mRemoteConfigModel;

    public GetStationsUseCase(RemoteDataSource remoteDataSource,
                              LocalDataSource localDataSource,
                              RemoteConfigModel remoteConfigModel) {
        this.mRemoteDataSource = remoteDataSource;
        this.mLocalDataSource = localDataSource;
        this.mRemoteConfigModel = remoteConfigModel;
    }

    public void getStations() {
        if (!mRemoteConfigModel.loadData) {
            getStationsFromDataContainer();
        } else if (mRemoteConfigModel.dataVersionStation > mLocalDataSource.getDataVersionStation()) {
            getStationsFromRemote();
        } else {
            List<StationApi> cachedStations = mLocalDataSource.getAllStations();
            if (cachedStations == null || cachedStations.isEmpty()) {
                getStationsFromRemote();
            } else {
                notifySuccess(transformWithFavorites(cachedStations));
            }
        }
    }

    /**
     * All success paths funnel here, so zero-priority removal and play counters apply the same way
     * to cache, remote and container data. Every listener gets the same resulting list.
     */
    private void notifySuccess(List<Station> stations) {
        stations = StationsMapper.getStationsWithoutZeroPriority(stations);
        stations = StationsMapper.setStationPlayCounters(stations, mLocalDataSource.getMostPlayedStations());
        for (Listener listener : getListeners()) {
            listener.onLoadStationsSuccess(stations);
        }
    }

    private void getStationsFromDataContainer() {
        List<Station> stations = transformWithFavorites(DataContainer.stations);
        if (stations != null && !stations.isEmpty()) {
            notifySuccess(stations);
        } else {
            // When loading is disabled and there are no container stations, listeners get a
            // failure, not an empty success.
            notifyFail();
        }
    }

    private List<Station> transformWithFavorites(List<StationApi> stations) {
        return StationsMapper.mapToStationsWithFavorites(
                stations,
                mLocalDataSource.getFavoriteStations()
        );
    }

    private void notifyFail() {
        for (Listener listener : getListeners()) {
            listener.onLoadStationsFailed();
        }
    }

    private void getStationsFromRemote() {
        mRemoteDataSource.getStations(new RemoteDataSource.StationListener() {
            @Override
            public void onSuccess(List<StationApi> stations) {
                // The raw API list is what gets stored, with favorites applied on each read.
                // Saving the version lets the next call with the same config version use the
                // cache.
                mLocalDataSource.saveDataVersionStation(mRemoteConfigModel.dataVersionStation);
                mLocalDataSource.saveAllStations(stations);
                notifySuccess(transformWithFavorites(stations));
            }

            @Override
            public void onFail(String message) {
                // The message is discarded; listeners get only the failure callback.
                notifyFail();
            }
        });
    }

    public interface Listener {
        void onLoadStationsSuccess(List<Station> stations);

        void onLoadStationsFailed();
    }
}
