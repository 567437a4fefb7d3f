/*
 * Drives the favorites screen: a bound view, a stations use case and the two favourites managers
 * meet here. The fragment must call bindView, then onStart, onStop and onDestroy in that order.
 * onStart registers and loads; the use case answers through onLoadStationsSuccess or
 * onLoadStationsFailed, and only success reads the saved songs, so a failed load shows the error
 * state even when songs exist. Station clicks open the player through the navigator's host-managed
 * form.
 */
package cubes.naxiplay.screens.favorites;

import cubes.naxiplay.screens.common.screen_navigator.ScreenNavigator;
import cubes.naxiplay.screens.favorites.view.FavoritesView;

import java.util.List;

import naxi.core.common.StationListUtils;
import naxi.core.common.Tools;
import naxi.core.data.source.local.model.Song;
import naxi.core.domain.GetStationsUseCase;
import naxi.core.domain.StationType;
import naxi.core.domain.favorites.favorite_songs.FavoriteSongsManager;
import naxi.core.domain.favorites.favorite_stations.FavoriteStationsManager;
import naxi.core.domain.model.Station;

/**
 * Loads the stations, keeps those whose ids the favourite stations manager holds, and shows them
 * with the favourite songs.
 */
public class FavoritesController implements FavoritesView.Listener, GetStationsUseCase.Listener {

    private final ScreenNavigator mScreenNavigator;
    private final GetStationsUseCase mGetStationsUseCase;
    private final FavoriteStationsManager mFavoriteStationsManager;
    private final FavoriteSongsManager mFavoriteSongsManager;
    /**
     * Not final, because a recreated view is bound to the same controller; it must be set before
     * onStart.
     */
    private FavoritesView mView;

    public FavoritesController(ScreenNavigator screenNavigator,
                               GetStationsUseCase getStationsUseCase,
                               FavoriteStationsManager favoriteStationsManager,
                               FavoriteSongsManager favoriteSongsManager) {
        mScreenNavigator = screenNavigator;
        mGetStationsUseCase = getStationsUseCase;
        mFavoriteStationsManager = favoriteStationsManager;
        mFavoriteSongsManager = favoriteSongsManager;
    }

    public void bindView(FavoritesView view) {
        mView = view;
    }

    /**
     * Listeners are registered before load() so the stations result is not missed.
     */
    public void onStart() {
        mView.registerListener(this);
        mGetStationsUseCase.registerListener(this);
        load();
    }

    /**
     * Must precede onDestroy, because onDestroy clears the view's binding.
     */
    public void onStop() {
        mView.unregisterListener(this);
        mGetStationsUseCase.unregisterListener(this);
    }

    public void onDestroy() {
        mView.clearBinding();
    }

    private void load() {
        // Loading is shown before the request, and the result callback replaces it with data or
        // error.
        mView.showLoadingState();
        mGetStationsUseCase.getStations();
    }

    @Override
    public void onLoadStationsSuccess(List<Station> stations) {
        // The manager's saved favourites are matched against the freshly loaded list through
        // Tools, then passed through StationListUtils before display.
        List<Station> favoriteStations = StationListUtils.getFavoriteStations(Tools.getFavoriteStations(
                mFavoriteStationsManager.getFavoriteStations(),
                stations));
        // Songs are read from the manager at the moment stations arrive, so each refresh also
        // picks up newly saved songs.
        List<Song> favoriteSongs = mFavoriteSongsManager.getFavoriteSongs();
        mView.showData(favoriteStations, favoriteSongs);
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
    public void onRefreshClick() {
        // Reuses load, so a retry shows the loading state again before the new result.
        load();
    }

    /**
     * A saved song has no screen of its own; its row only lists it.
     */
    @Override
    public void onSongClick(Song song) {
    }

    @Override
    public void onBackClick() {
        mScreenNavigator.onBackClick();
    }
}
