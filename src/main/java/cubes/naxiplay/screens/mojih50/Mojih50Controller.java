/*
 * Drives the Mojih50 podcast screen. onStart registers the controller with the view, the load use
 * case and the favorites observable, then shows the loading state and requests the list. A
 * successful load stores the podcasts, and filter clicks and favorite changes rebuild the shown
 * list from those stored podcasts through FilterPodcastsUtil. bindView must run before onStart,
 * and onStop unregisters the same three listeners.
 */
package cubes.naxiplay.screens.mojih50;

import cubes.naxiplay.common.utils.FilterPodcastsUtil;
import cubes.naxiplay.screens.common.PodcastFilter;
import cubes.naxiplay.screens.common.screen_navigator.ScreenNavigator;
import cubes.naxiplay.screens.mojih50.view.Mojih50View;

import java.util.ArrayList;
import java.util.List;

import naxi.core.domain.GetMojih50UseCase;
import naxi.core.domain.favorites.favorite_podcasts.FavoritePodcastsObservable;
import naxi.core.domain.mapper.PodcastsMapper;
import naxi.core.domain.model.Podcast;

public class Mojih50Controller
    implements Mojih50View.Listener, GetMojih50UseCase.Listener, FavoritePodcastsObservable.Listener {

  private final ScreenNavigator mScreenNavigator;
  private final GetMojih50UseCase mGetMojih50UseCase;
  private final FavoritePodcastsObservable mFavoritePodcastsObservable;

  private Mojih50View mView;
  /**
   * Starts as an empty list, so a favorites change that arrives before the first load maps and
   * filters an empty list rather than a null one.
   */
  private List<Podcast> mPodcasts = new ArrayList<>();

  /**
   * Stays null until the first successful load or filter click sets it.
   */
  private PodcastFilter mPodcastFilter;

  public Mojih50Controller(ScreenNavigator screenNavigator,
                           GetMojih50UseCase getMojih50UseCase,
                           FavoritePodcastsObservable favoritePodcastsObservable) {
    this.mScreenNavigator = screenNavigator;
    this.mGetMojih50UseCase = getMojih50UseCase;
    this.mFavoritePodcastsObservable = favoritePodcastsObservable;
  }

  public void onStart() {
    mView.registerListener(this);
    mGetMojih50UseCase.registerListener(this);
    mFavoritePodcastsObservable.registerListener(this);
    load();
  }

  private void load() {
    mView.showLoadingState();
    mGetMojih50UseCase.getMojih50();
  }

  public void onStop() {
    mView.unregisterListener(this);
    mGetMojih50UseCase.unregisterListener(this);
    mFavoritePodcastsObservable.unregisterListener(this);
  }

  /**
   * Only clears the view binding; the listeners must already have been removed by onStop.
   */
  public void onDestroy() {
    mView.clearBinding();
  }

  @Override
  public void onPodcastClick(Podcast podcast) {
    mScreenNavigator.showSinglePodcastFragment(podcast);
  }

  @Override
  public void onRefreshClick() {
    load();
  }

  @Override
  public void onPodcastFilterClick(PodcastFilter podcastFilter) {
    mPodcastFilter = podcastFilter;
    showData();
  }

  @Override
  public void onBackClick() {
    mScreenNavigator.onBackClick();
  }

  @Override
  public void onLoadMojih50Success(List<Podcast> podcasts) {
    mPodcasts = podcasts;
    // Every successful load, including one started from refresh, resets the filter to POPULAR and
    // drops the user's earlier choice.
    mPodcastFilter = PodcastFilter.POPULAR;
    showData();
  }

  private void showData() {
    mView.showData(FilterPodcastsUtil.filterPodcasts(mPodcasts, mPodcastFilter), mPodcastFilter);
  }

  @Override
  public void onLoadMojih50Failed() {
    mView.showErrorState();
  }

  @Override
  public void onFavoritePodcastsChanged(List<String> podcastsId) {
    // Rebuilds the stored podcasts from the current favorite IDs, so a FAVORITES filter sees fresh
    // flags; the selected filter stays unchanged.
    mPodcasts = PodcastsMapper.mapToFavorites(mPodcasts, podcastsId);
    showData();
  }

  public void bindView(Mojih50View view) {
    mView = view;
  }
}
