/*
 * Drives the home screen: it loads the stations, shows them sorted by priority, and while the
 * screen is resumed it polls now-playing info for every station on a repeating timer. Results from
 * both use cases and clicks from the view all arrive as listener callbacks on this one object,
 * which keeps the current stations in mData. bindView must run before onStart; polling begins only
 * once both a resume and a successful load have happened, in either order.
 */
package cubes.naxiplay.screens.home;

import android.os.Handler;

import cubes.naxiplay.screens.common.screen_navigator.ScreenNavigator;
import cubes.naxiplay.screens.home.view.HomeView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import naxi.core.domain.GetNowPlayingUseCase;
import naxi.core.domain.GetStationsUseCase;
import naxi.core.domain.StationType;
import naxi.core.domain.model.NowPlaying;
import naxi.core.domain.model.RemoteConfigModel;
import naxi.core.domain.model.Station;

public class HomeController implements GetStationsUseCase.Listener, HomeView.Listener, GetNowPlayingUseCase.Listener {
    private final ScreenNavigator mScreenNavigator;
    private final GetStationsUseCase mGetStationsUseCase;
    private final GetNowPlayingUseCase mGetNowPlayingUseCase;
    private final RemoteConfigModel mRemoteConfigModel;
    private HomeView mView;
    private List<Station> mData = new ArrayList<>();
    private final Handler mHandler = new Handler();
    private boolean resumed;
    /**
     * Each tick posts one now-playing request per station as its own message, then schedules
     * itself again after songRefreshInterval seconds; 15 gives 15 * 1000L = 15000 ms, kept in long
     * arithmetic by the long literal.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < mData.size(); i++) {
                Station station = mData.get(i);
                mHandler.post(() -> mGetNowPlayingUseCase.getNowPlayingList(station));
            }

            mHandler.postDelayed(this, mRemoteConfigModel.songRefreshInterval * 1000L);
        }
    };

    public HomeController(ScreenNavigator screenNavigator, GetStationsUseCase getStationsUseCase, GetNowPlayingUseCase getNowPlayingUseCase, RemoteConfigModel remoteConfigModel) {
        this.mScreenNavigator = screenNavigator;
        this.mGetStationsUseCase = getStationsUseCase;
        this.mGetNowPlayingUseCase = getNowPlayingUseCase;
        this.mRemoteConfigModel = remoteConfigModel;
    }

    public void onStart() {
        mView.registerListener(this);
        mGetStationsUseCase.registerListener(this);
        mGetNowPlayingUseCase.registerListener(this);
        load();
    }

    private void load() {
        mView.showLoadingState();
        mGetStationsUseCase.getStations();
    }

    public void onPause(){
        resumed = false;
        stopNowPlayingListener();
    }

    public void onResume(){
        resumed = true;
        // Polling starts here only if stations already arrived; otherwise onLoadStationsSuccess
        // starts it when they do.
        if(!mData.isEmpty())
            startNowPlayingListener();
    }

    /**
     * Undoes the three registrations made in onStart, so the view and use cases stop calling back
     * into this controller.
     */
    public void onDestroyView() {
        mView.unregisterListener(this);
        mGetStationsUseCase.unregisterListener(this);
        mGetNowPlayingUseCase.unregisterListener(this);
    }

    public void onDestroy(){
        mView.clearBinding();
    }

    @Override
    public void onLoadStationsSuccess(List<Station> data) {
        mData = data;
        mView.showData(sortStationsByPriority());
        if(resumed) startNowPlayingListener();
    }


    private void startNowPlayingListener() {
        // Stopping first leaves a single polling loop running when start is called again, as after
        // a refresh reload while resumed.
        stopNowPlayingListener();
        mHandler.post(mRunnable);
    }

    private void stopNowPlayingListener() {
        // The null token clears every pending message on mHandler, so the next tick and any
        // still-queued per-station requests are both dropped.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Drops stations with priority 0 and orders the rest from highest to lowest by sorting on the
     * negated priority; priorities 3, 0, 5 give 5 then 3.
     */
    private List<Station> sortStationsByPriority() {
        return mData.stream()
                .filter(station -> station.priority != 0)
                .sorted(Comparator.comparingInt(station -> -station.priority))
                .collect(Collectors.toList());
    }

    @Override
    public void onLoadStationsFailed() {
        mView.showErrorState();
    }

    @Override
    public void onStationClick(Station station, StationType stationType) {
        mScreenNavigator.showPlayerFragment(station, stationType);
    }

    @Override
    public void onSearchClick() {
        mScreenNavigator.showSearchFragment();
    }

    @Override
    public void onSettingsClick() {
        mScreenNavigator.openSettings();
    }


    @Override
    public void onFavoritesClick() {
        mScreenNavigator.showFavoritesFragment();
    }

    @Override
    public void onRefreshClick() {
        load();
    }

    @Override
    public void onLoadNowPlayingListSuccess(NowPlaying nowPlaying) {
        // Builds a new list where the station whose id matches nowPlaying.stationId, ignoring
        // case, is replaced by station.update(nowPlaying); the rest are kept, and the whole sorted
        // list is shown again.
        mData = mData.stream()
                .map(station -> station.id.equalsIgnoreCase(nowPlaying.stationId) ?
                        station.update(nowPlaying) :
                        station)
                .collect(Collectors.toList());

        mView.showData(sortStationsByPriority());
    }

    public void bindView(HomeView homeView) {
        mView = homeView;
    }
}
