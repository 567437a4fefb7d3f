/*
 * Contract between the search screen's view and its controller: the Listener carries user actions
 * out, and the show methods switch the screen between loading, data and error states.
 */
package cubes.naxiplay.screens.search.view;

import cubes.naxiplay.screens.common.views.ObservableViewMvc;

import java.util.List;

import naxi.core.domain.StationType;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.Station;

public interface SearchView extends ObservableViewMvc<SearchView.Listener> {
    interface Listener {
        void onBackClick();

        void onRefreshClick();

        void onStationClick(Station station, StationType type);

        void onPodcastClick(Podcast podcast);

        void onTextChanged(String text);
    }

    void showLoadingState();

    void showData(List<Station> stationList, List<Podcast> podcasts);

    void showErrorState();

    void clearBinding();
}
