package naxi.core.domain.favorites.favorite_stations;

import java.util.List;

import naxi.core.common.di.BaseObservable;
import naxi.core.data.source.local.LocalDataSource;

/**
 * This UseCase will manage favorite stations
 */
public class FavoriteStationsManager extends BaseObservable<FavoriteStationsManager.Listener> {

    private final LocalDataSource mLocalDataSource;

    /**
     * Loaded once in the constructor and mutated in place. The whole list is saved after each
     * change.
     */
    private final List<String> mFavoriteStations;

    public FavoriteStationsManager(LocalDataSource localDataSource) {
        mLocalDataSource = localDataSource;
        mFavoriteStations = localDataSource.getFavoriteStations();
    }

    /**
     * Use this method for adding new station id to favorites
     *
     * @param stationId station id
     */
    public void saveStationToFavorites(String stationId) {
        // Adding an id that is already present does nothing and sends no notification.
        if (isStationInFavorites(stationId)) {
            return;
        }
        mFavoriteStations.add(stationId);
        saveAndNotifyChanges();
    }

    /**
     * Use this method for removing station id from favorites
     *
     * @param stationId station id
     */
    public void removeStationFromFavorites(String stationId) {
        // Removing an unknown id is a no-op with no notification.
        if (!isStationInFavorites(stationId)) {
            return;
        }
        mFavoriteStations.removeIf(id -> id.equals(stationId));
        saveAndNotifyChanges();
    }

    /**
     * Use this method for checking if station id is in favorites
     *
     * @param stationId station id
     * @return is station in favorites
     */
    public boolean isStationInFavorites(String stationId) {
        return mFavoriteStations.contains(stationId);
    }

    private void saveAndNotifyChanges() {
        // Saved before listeners are called, so storage already holds the change when they run.
        mLocalDataSource.saveFavoriteStations(mFavoriteStations);
        for (Listener listener : getListeners()) {
            listener.onFavoriteStationsChanged(mFavoriteStations);
        }
    }

    /**
     * Returns the live list. Edits made through it bypass saving and notifications.
     */
    public List<String> getFavoriteStations() {
        return mFavoriteStations;
    }

    public interface Listener {
        void onFavoriteStationsChanged(List<String> favoriteStations);
    }
}
