/*
 * Passes a changed list of favorite podcast ids to every registered listener.
 * FavoritePodcastsManager calls it after saving, and it holds no state of its own.
 */
package naxi.core.domain.favorites.favorite_podcasts;

import java.util.List;

import naxi.core.common.di.BaseObservable;

public class FavoritePodcastsObservable extends BaseObservable<FavoritePodcastsObservable.Listener> {

    public void favoritePodcastsChanged(List<String> favoritePodcasts) {
        for (Listener listener : getListeners()) {
            listener.onFavoritePodcastsChanged(favoritePodcasts);
        }
    }

    public interface Listener {
        void onFavoritePodcastsChanged(List<String> favoritePodcasts);
    }
}
