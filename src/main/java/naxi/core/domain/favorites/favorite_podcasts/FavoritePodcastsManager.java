package naxi.core.domain.favorites.favorite_podcasts;

import java.util.List;

import naxi.core.common.di.BaseObservable;
import naxi.core.data.source.local.LocalDataSource;

/**
 * This UseCase will manage favorite podcasts
 */
public class FavoritePodcastsManager extends BaseObservable<FavoritePodcastsManager.Listener> {

    private final LocalDataSource mLocalDataSource;
    private final FavoritePodcastsObservable mFavoritePodcastsObservable;

    /**
     * Loaded once in the constructor and then changed in place. It must be mutable, and it is
     * saved whole after each change.
     */
    private final List<String> mFavoritePodcasts;

    public FavoritePodcastsManager(LocalDataSource localDataSource, FavoritePodcastsObservable favoritePodcastsObservable) {
        mLocalDataSource = localDataSource;
        mFavoritePodcastsObservable = favoritePodcastsObservable;
        mFavoritePodcasts = localDataSource.getFavoritePodcasts();
    }

    /**
     * Use this method for adding new podcast id to favorites
     *
     * @param podcastId podcast id
     */
    public void savePodcastToFavorites(String podcastId) {
        // A duplicate id is ignored, so nothing is saved and nobody is notified.
        if (isPodcastInFavorites(podcastId)) {
            return;
        }
        mFavoritePodcasts.add(podcastId);
        saveAndNotifyChanges();
    }

    /**
     * Use this method for removing podcast id from favorites
     *
     * @param podcastId podcast id
     */
    public void removePodcastFromFavorites(String podcastId) {
        // Removing an id that is not present is a no-op with no notification.
        if (!isPodcastInFavorites(podcastId)) {
            return;
        }
        mFavoritePodcasts.removeIf(id -> id.equals(podcastId));
        saveAndNotifyChanges();
    }

    /**
     * Use this method for checking if podcast id is in favorites
     *
     * @param podcastId podcast id
     * @return is podcast in favorites
     */
    public boolean isPodcastInFavorites(String podcastId) {
        return mFavoritePodcasts.contains(podcastId);
    }

    private void saveAndNotifyChanges() {
        // Saves first, then notifies the shared observable, then this manager's own listeners. All
        // of them receive the same live list.
        mLocalDataSource.saveFavoritePodcasts(mFavoritePodcasts);
        mFavoritePodcastsObservable.favoritePodcastsChanged(mFavoritePodcasts);
        for (Listener listener : getListeners()) {
            listener.onFavoritePodcastsChanged(mFavoritePodcasts);
        }
    }

    /**
     * Returns the live list, not a copy. Edits made through it skip saving and notifications.
     */
    public List<String> getFavoritePodcasts() {
        return mFavoritePodcasts;
    }

    public interface Listener {
        void onFavoritePodcastsChanged(List<String> favoritePodcasts);
    }
}
