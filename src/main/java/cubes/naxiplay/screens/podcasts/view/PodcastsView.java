/*
 * Defines the contract for the podcasts screen: the controller switches it between the loading,
 * data and error states, and the view reports taps on podcasts, refresh, the Mojih50 entry and the
 * filter buttons through Listener.
 */
package cubes.naxiplay.screens.podcasts.view;

import cubes.naxiplay.screens.common.PodcastFilter;
import cubes.naxiplay.screens.common.views.ObservableViewMvc;

import java.util.List;

import naxi.core.domain.model.Podcast;

public interface PodcastsView extends ObservableViewMvc<PodcastsView.Listener> {

  void showLoadingState();

  void showData(List<Podcast> topItems, PodcastFilter podcastFilter, List<Podcast> items);

  void showErrorState();

  void clearBinding();

  interface Listener {
    void onPodcastClick(Podcast podcast);

    void onRefreshClick();

    void onMojih50Click();

    void onPodcastFilterClick(PodcastFilter podcastFilter);
  }
}
