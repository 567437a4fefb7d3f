/*
 * Contract for the favorites screen view: callers switch it between loading, empty, content and
 * error states, hand it station and song lists, and receive user actions through Listener.
 */
package cubes.naxiplay.screens.favorites.view;

import cubes.naxiplay.screens.common.views.ObservableViewMvc;

import java.util.List;

import naxi.core.data.source.local.model.Song;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

public interface FavoritesView extends ObservableViewMvc<FavoritesView.Listener> {

    interface Listener {
        void onStationClick(Station station, StationType stationType);

        void onRefreshClick();

        void onSongClick(Song song);

        void onBackClick();
    }

    void showLoadingState();

    void showEmptyListState();

    void showSuccessfulState();

    void showData(List<Station> favoriteStations, List<Song> favoriteSongs);

    void showErrorState();

    void clearBinding();

}
