/*
 * Contract between the single podcast controller and its screen view: the controller drives the
 * loading, data, error and favorite states, and user actions return through Listener, registered
 * via ObservableViewMvc.
 */
package cubes.naxiplay.screens.single_podcast.view;

import cubes.naxiplay.screens.common.views.ObservableViewMvc;

import java.util.List;

import naxi.core.domain.model.Episode;
import naxi.core.domain.model.Podcast;

public interface SinglePodcastView extends ObservableViewMvc<SinglePodcastView.Listener> {
    void showLoadingState();

    void showData(Podcast podcast, List<Episode> episodes);

    void showErrorState();

    void updateIsInFavorites(boolean isInFavorites);

    void clearBinding();

    interface Listener {
        void onEpisodeClick(Episode episode);

        void onSharePodcastClick();

        void onPlayPauseClick(Episode episode);

        void seekTo(int position);

        void onFavoritesClick();

        void onBackClick();
    }
}
