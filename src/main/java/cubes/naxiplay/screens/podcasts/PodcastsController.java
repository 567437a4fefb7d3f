/*
 * Drives the podcasts screen by loading podcasts through a use case, keeping the latest list and
 * the selected filter, and pushing filtered lists to the bound view. bindView must run before
 * onStart, which registers this controller with the view, the use case and the favorites
 * observable, then starts a load. onStop unregisters all three, and onDestroy releases the view's
 * binding. Load results and favorite changes replace mPodcasts, and each one re-renders through
 * showData.
 */
package cubes.naxiplay.screens.podcasts;

import cubes.naxiplay.common.utils.FilterPodcastsUtil;
import cubes.naxiplay.screens.common.PodcastFilter;
import cubes.naxiplay.screens.common.screen_navigator.ScreenNavigator;
import cubes.naxiplay.screens.podcasts.view.PodcastsView;

import java.util.ArrayList;
import java.util.List;

import naxi.core.domain.GetPodcastsUseCase;
import naxi.core.domain.favorites.favorite_podcasts.FavoritePodcastsObservable;
import naxi.core.domain.mapper.PodcastsMapper;
import naxi.core.domain.model.Podcast;

public class PodcastsController implements PodcastsView.Listener,
    GetPodcastsUseCase.Listener, FavoritePodcastsObservable.Listener {

  private final ScreenNavigator mScreenNavigator;
  private final GetPodcastsUseCase mGetPodcastsUseCase;
  private final FavoritePodcastsObservable mFavoritePodcastsObservable;
  /**
   * Starts empty, so a favorites change that arrives before the first load maps over an empty
   * list.
   */
  private List<Podcast> mPodcasts = new ArrayList<>();
  /**
   * Null until the first successful load or a filter tap.
   */
  private PodcastFilter mPodcastFilter;
  private PodcastsView mView;

  public PodcastsController(ScreenNavigator screenNavigator, GetPodcastsUseCase getPodcastsUseCase,
                            FavoritePodcastsObservable favoritePodcastsObservable) {
    this.mScreenNavigator = screenNavigator;
    this.mGetPodcastsUseCase = getPodcastsUseCase;
    this.mFavoritePodcastsObservable = favoritePodcastsObservable;
  }

  public void onStart() {
    mView.registerListener(this);
    mGetPodcastsUseCase.registerListener(this);
    mFavoritePodcastsObservable.registerListener(this);
    load();
  }

  /**
   * Shows the loading state first. The result arrives later through onLoadPodcastsSuccess or
   * onLoadPodcastsFailed.
   */
  private void load() {
    mView.showLoadingState();
    mGetPodcastsUseCase.getPodcasts();
  }

  public void onStop() {
    mView.unregisterListener(this);
    mGetPodcastsUseCase.unregisterListener(this);
    mFavoritePodcastsObservable.unregisterListener(this);
  }

  public void onDestroy() {
    mView.clearBinding();
  }

  /**
   * Both lists are recomputed from the full mPodcasts on every call: the top list ignores the
   * filter, and the lower list uses the current filter.
   */
  private void showData() {
    mView.showData(FilterPodcastsUtil.filterTopPodcasts(mPodcasts),
        mPodcastFilter, FilterPodcastsUtil.filterPodcasts(mPodcasts, mPodcastFilter));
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
  public void onMojih50Click() {
    mScreenNavigator.showMojih50Fragment();
  }

  @Override
  public void onPodcastFilterClick(PodcastFilter podcastFilter) {
    mPodcastFilter = podcastFilter;
    showData();
  }

  @Override
  public void onLoadPodcastsSuccess(List<Podcast> podcasts) {
    mPodcasts = podcasts;
    // Every successful load, including one started by refresh, resets the filter to POPULAR and
    // drops the user's earlier choice.
    mPodcastFilter = PodcastFilter.POPULAR;
    showData();
  }

  @Override
  public void onLoadPodcastsFailed() {
    mView.showErrorState();
  }

  @Override
  public void onFavoritePodcastsChanged(List<String> bookmarkedPodcasts) {
    // Reapplies the bookmarked ids to the current list so the favorite flags match. Re-rendering
    // then updates the lower list when the FAVORITES filter is active.
    mPodcasts = PodcastsMapper.mapToFavorites(mPodcasts, bookmarkedPodcasts);
    showData();
  }


  public void bindView(PodcastsView view) {
    mView = view;
  }
}
