/*
 * Declares what the home controller can ask of its view, namely the three screen states and
 * clearing the binding, plus the Listener through which the view reports user clicks.
 */
package cubes.naxiplay.screens.home.view;

import cubes.naxiplay.screens.common.views.ObservableViewMvc;

import java.util.List;

import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

public interface HomeView extends ObservableViewMvc<HomeView.Listener> {
    void showLoadingState();

    void showData(List<Station> stations);

    void showErrorState();

    void clearBinding();

    interface Listener{
        void onStationClick(Station station, StationType stationType);
        void onSearchClick();
        void onSettingsClick();
        void onFavoritesClick();
        void onRefreshClick();
    }
}
