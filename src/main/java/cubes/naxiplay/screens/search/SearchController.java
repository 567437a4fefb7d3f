/*
 * Drives the search screen by loading all stations and podcasts, keeping the full sorted lists
 * alongside the filtered lists being shown, refiltering on every text change and merging
 * now-playing updates into stations. bindView must come before onStart, which registers this
 * controller with the view and both use cases and then starts loading. onStop unregisters all
 * three and onDestroy drops the view binding. Each loaded station triggers one now-playing
 * request, and each answer updates the matching station in both lists and redraws.
 */
package cubes.naxiplay.screens.search;

import cubes.naxiplay.screens.common.screen_navigator.ScreenNavigator;
import cubes.naxiplay.screens.search.view.SearchView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import naxi.core.common.SearchUtils;
import naxi.core.domain.GetNowPlayingUseCase;
import naxi.core.domain.SearchStationsUseCase;
import naxi.core.domain.StationType;
import naxi.core.domain.model.NowPlaying;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.Station;

public class SearchController implements SearchStationsUseCase.Listener, SearchView.Listener, GetNowPlayingUseCase.Listener {

    private final ScreenNavigator mScreenNavigator;
    private final SearchStationsUseCase mSearchStationsUseCase;
    private final GetNowPlayingUseCase mGetNowPlayingUseCase;
    private SearchView mView;

    /**
     * Full sorted lists that searches filter from; the two filtered lists below hold what the view
     * currently shows.
     */
    private List<Station> mStations = new ArrayList<>();
    private List<Podcast> mPodcasts = new ArrayList<>();
    private List<Station> mFilteredStations = new ArrayList<>();
    private List<Podcast> mFilteredPodcasts = new ArrayList<>();


    public SearchController(ScreenNavigator screenNavigator, SearchStationsUseCase searchStationsUseCase, GetNowPlayingUseCase getNowPlayingUseCase) {
        this.mScreenNavigator = screenNavigator;
        this.mSearchStationsUseCase = searchStationsUseCase;
        this.mGetNowPlayingUseCase = getNowPlayingUseCase;

    }

    public void bindView(SearchView view) {
        mView = view;
    }

    public void onStart() {
        mView.registerListener(this);
        mSearchStationsUseCase.registerListener(this);
        mGetNowPlayingUseCase.registerListener(this);
        load();
    }

    public void onStop() {
        mView.unregisterListener(this);
        mSearchStationsUseCase.unregisterListener(this);
        mGetNowPlayingUseCase.unregisterListener(this);
    }

    public void onDestroy() {
        mView.clearBinding();
    }

    @Override
    public void onLoadAllStationsAndPodcasts(List<Station> stations, List<Podcast> podcasts, List<Podcast> otherPodcasts) {
        // Drops stations with priority 0 and sorts the rest by descending priority through the
        // negated key, e.g. priorities 5, 0, 10 become 10, 5.
        List<Station> temp = stations.stream().filter(i -> i.priority != 0)
                .sorted(Comparator.comparingInt(i -> -i.priority))
                .collect(Collectors.toList());

        // Both fields start as the same list object; later updates build new lists rather than
        // changing this one in place.
        mStations = temp;
        mFilteredStations = temp;

        List<Podcast> tempPodcast = podcasts.stream().sorted(Comparator.comparingInt(i -> -i.priority))
                .collect(Collectors.toList());
        mPodcasts = tempPodcast;
        mFilteredPodcasts = tempPodcast;
        mView.showData(mFilteredStations, mFilteredPodcasts);

        // Requests now-playing for each shown station; results arrive one at a time through
        // onLoadNowPlayingListSuccess.
        for (Station s : mFilteredStations) {
            mGetNowPlayingUseCase.getNowPlayingList(s);
        }

    }

    /**
     * Reapplies the priority-0 filter and descending-priority order to the search results, so
     * search output keeps the order of the initial listing.
     */
    public void onSearchSuccess(List<Station> stations, List<Podcast> podcasts) {
        mFilteredStations = stations.stream().filter(i -> i.priority != 0)
                .sorted(Comparator.comparingInt(i -> -i.priority))
                .collect(Collectors.toList());

        mFilteredPodcasts = podcasts.stream()
                .sorted(Comparator.comparingInt(i -> -i.priority))
                .collect(Collectors.toList());
        mView.showData(mFilteredStations, mFilteredPodcasts);
    }

    @Override
    public void onLoadStationsAndPodcastsFailed() {
        mView.showErrorState();
    }

    @Override
    public void onBackClick() {
        mScreenNavigator.hideSoftKeyboard();
        mScreenNavigator.onBackClick();
    }

    @Override
    public void onRefreshClick() {
        load();
    }

    /**
     * Shows the spinner, then asks for the full lists; the answer arrives in
     * onLoadAllStationsAndPodcasts or onLoadStationsAndPodcastsFailed.
     */
    private void load() {
        mView.showLoadingState();
        mSearchStationsUseCase.getAllStationsAndPodcasts();
    }

    @Override
    public void onStationClick(Station station, StationType type) {
        mScreenNavigator.hideSoftKeyboard();
        mScreenNavigator.showPlayerFragment(station, type);
    }

    @Override
    public void onPodcastClick(Podcast podcast) {
        mScreenNavigator.hideSoftKeyboard();
        mScreenNavigator.showSinglePodcastFragment(podcast);
    }

    @Override
    public void onTextChanged(String text) {
        searchStations(text);

    }

    /**
     * Always filters from the full lists, not from the previous result, so deleting characters
     * widens the results again.
     */
    public void searchStations(String text) {
        List<Station> filteredStations = SearchUtils.filterStations(text, mStations);
        List<Podcast> filteredPodcasts = SearchUtils.filterPodcasts(text, mPodcasts);
        onSearchSuccess(filteredStations, filteredPodcasts);
    }

    @Override
    public void onLoadNowPlayingListSuccess(NowPlaying nowPlaying) {
        // Matches by case-insensitive id and replaces the station with what update returns;
        // updating mStations too keeps the now-playing data when a later search rebuilds the
        // filtered list from it.
        mStations = mStations.stream().map((Station i) -> {
            if (i.id.equalsIgnoreCase(nowPlaying.stationId)) {
                return i.update(nowPlaying);
            }

            return i;
        }).collect(Collectors.toList());

        mFilteredStations = mFilteredStations.stream().map((Station i) -> {
            if (i.id.equalsIgnoreCase(nowPlaying.stationId)) {
                return i.update(nowPlaying);
            }

            return i;
        }).collect(Collectors.toList());

        mView.showData(mFilteredStations, mFilteredPodcasts);

    }
}
