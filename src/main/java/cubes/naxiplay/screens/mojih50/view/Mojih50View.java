/*
 * Defines the contract between Mojih50Controller and its view. The controller switches among the
 * loading, data and error states and clears the binding, and the view reports user actions back
 * through Listener.
 */
package cubes.naxiplay.screens.mojih50.view;

import cubes.naxiplay.screens.common.PodcastFilter;
import cubes.naxiplay.screens.common.views.ObservableViewMvc;

import java.util.List;

import naxi.core.domain.model.Podcast;

public interface Mojih50View extends ObservableViewMvc<Mojih50View.Listener> {

  void showLoadingState();

  void showData(List<Podcast> podcasts,
                PodcastFilter selectedFilter);

  void showErrorState();

  void clearBinding();

  interface Listener {
    void onPodcastClick(Podcast podcast);

    void onRefreshClick();

    void onPodcastFilterClick(PodcastFilter podcastFilter);

    void onBackClick();
  }
}
