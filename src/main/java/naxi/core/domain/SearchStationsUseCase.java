/*
 * Loads stations, podcasts and the mojih50 list one after another and hands all three lists to
 * listeners in a single callback. getAllStationsAndPodcasts starts the chain. Each success
 * callback stores its list and starts the next request, and the last one notifies listeners. A
 * failure at any stage sends one failure callback and stops the chain. This class only hears from
 * the three child use cases while a listener of its own is registered, so registerListener must be
 * called before getAllStationsAndPodcasts.
 */
package naxi.core.domain;

import java.util.List;
import java.util.stream.Collectors;

import naxi.core.common.di.BaseObservable;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.local.model.MostPlayedStation;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.Station;

public class SearchStationsUseCase extends BaseObservable<SearchStationsUseCase.Listener>
        implements GetStationsUseCase.Listener, GetPodcastsUseCase.Listener, GetMojih50UseCase.Listener {

    private final LocalDataSource mLocalDataSource;
    private final GetStationsUseCase mGetStationsUseCase;
    private final GetPodcastsUseCase mGetPodcastsUseCase;
    private final GetMojih50UseCase mGetMojih50UseCase;

    /**
     * Results of the earlier stages are held here until the mojih50 stage finishes and all three
     * lists can be sent together.
     */
    private List<Station> mStations;
    private List<Podcast> mPodcasts;
    private List<Podcast> mMojih50;

    public SearchStationsUseCase(LocalDataSource localDataSource,
                                 GetStationsUseCase getStationsUseCase,
                                 GetPodcastsUseCase getPodcastsUseCase,
                                 GetMojih50UseCase getMojih50UseCase) {
        mLocalDataSource = localDataSource;
        mGetStationsUseCase = getStationsUseCase;
        mGetPodcastsUseCase = getPodcastsUseCase;
        mGetMojih50UseCase = getMojih50UseCase;
    }

    /**
     * Registering a listener also subscribes this class to each child use case, since their
     * callbacks drive the chain.
     */
    @Override
    public void registerListener(Listener listener) {
        super.registerListener(listener);
        mGetStationsUseCase.registerListener(this);
        mGetPodcastsUseCase.registerListener(this);
        mGetMojih50UseCase.registerListener(this);
    }

    @Override
    public void unregisterListener(Listener listener) {
        super.unregisterListener(listener);
        mGetStationsUseCase.unregisterListener(this);
        mGetPodcastsUseCase.unregisterListener(this);
        mGetMojih50UseCase.unregisterListener(this);
    }

    /**
     * Only the station request starts here; podcasts and mojih50 are requested from the success
     * callbacks, so the order is stations, podcasts, mojih50.
     */
    public void getAllStationsAndPodcasts() {
        mGetStationsUseCase.getStations();
    }

    @Override
    public void onLoadStationsSuccess(List<Station> stations) {
        // Play counts from local storage are merged into the stations before the podcast request
        // starts.
        mStations = setStationPlayCounters(stations);
        mGetPodcastsUseCase.getPodcasts();
    }

    @Override
    public void onLoadStationsFailed() {
        notifyFailed();
    }

    @Override
    public void onLoadPodcastsSuccess(List<Podcast> podcasts) {
        mPodcasts = podcasts;
        mGetMojih50UseCase.getMojih50();
    }

    @Override
    public void onLoadMojih50Success(List<Podcast> mojih50) {
        mMojih50 = mojih50;
        for (Listener listener : getListeners()) {
            listener.onLoadAllStationsAndPodcasts(mStations, mPodcasts, mMojih50);
        }
    }

    @Override
    public void onLoadMojih50Failed() {
        notifyFailed();
    }

    @Override
    public void onLoadPodcastsFailed() {
        notifyFailed();
    }

    private void notifyFailed() {
        for (Listener listener : getListeners()) {
            listener.onLoadStationsAndPodcastsFailed();
        }
    }

    /**
     * Ids are matched ignoring case, and the first matching record wins. For example, station
     * "Naxi" and a record for "naxi" with count 5 give updateCounter(5). Stations with no record
     * are returned unchanged.
     */
    private List<Station> setStationPlayCounters(List<Station> stations) {
        List<MostPlayedStation> mostPlayedStations = mLocalDataSource.getMostPlayedStations();
        return stations.stream().map(station -> {
            for (MostPlayedStation mostPlayed : mostPlayedStations) {
                if (station.id.equalsIgnoreCase(mostPlayed.stationId)) {
                    return station.updateCounter(mostPlayed.playCounter);
                }
            }
            return station;
        }).collect(Collectors.toList());
    }

    public interface Listener {
        void onLoadAllStationsAndPodcasts(List<Station> stations, List<Podcast> podcasts, List<Podcast> mojih50);
        void onLoadStationsAndPodcastsFailed();
    }
}
