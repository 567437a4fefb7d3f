/*
 * Renders the podcasts screen as one RecyclerView list plus a progress bar and a refresh button,
 * and relays every tap to the registered listener. The adapter reports item taps back here as
 * RvListener callbacks, which are forwarded unchanged. showLoadingState leaves the list's
 * visibility alone, so on a refresh after data the old list stays visible alongside the progress
 * bar.
 */
package cubes.naxiplay.screens.podcasts.view;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cubes.naxiplay.databinding.FragmentPodcastsBinding;
import cubes.naxiplay.screens.common.PodcastFilter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.views.BaseObservableView;

import java.util.List;

import naxi.core.domain.model.Podcast;

public class PodcastsViewImpl extends BaseObservableView<PodcastsView.Listener> implements
    PodcastsView, RvListener {

  private FragmentPodcastsBinding mBinding;
  /**
   * Created once and passed this view as its RvListener, so taps on list items come back through
   * the override methods below.
   */
  private final RvAdapterPodcasts mRvAdapterPodcasts;

  public PodcastsViewImpl(LayoutInflater inflater) {
    mBinding = FragmentPodcastsBinding.inflate(inflater);
    setRootView(mBinding.getRoot());

    RecyclerView recyclerView = mBinding.recyclerView;
    mRvAdapterPodcasts = new RvAdapterPodcasts(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(mRvAdapterPodcasts);
    // Refresh is visible only in the error state, so a retry is the only way to tap it.
    mBinding.refresh.setOnClickListener(v -> getListener().onRefreshClick());
  }

  @Override
  public void showLoadingState() {
    mBinding.progressBar.setVisibility(View.VISIBLE);
    mBinding.refresh.setVisibility(View.GONE);
  }

  @Override
  public void showData(List<Podcast> topItems, PodcastFilter podcastFilter, List<Podcast> items) {
    // The adapter gets its data before the list is made visible, so the list never appears with
    // stale rows from a failed state.
    mRvAdapterPodcasts.setData(topItems, podcastFilter, items);
    mBinding.progressBar.setVisibility(View.GONE);
    mBinding.refresh.setVisibility(View.GONE);
    mBinding.recyclerView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showErrorState() {
    mBinding.progressBar.setVisibility(View.GONE);
    mBinding.recyclerView.setVisibility(View.GONE);
    mBinding.refresh.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPodcastClick(Podcast podcast) {
    getListener().onPodcastClick(podcast);
  }

  @Override
  public void onMojih50Click() {
    getListener().onMojih50Click();
  }

  @Override
  public void onPodcastFilterClick(PodcastFilter podcastFilter) {
    getListener().onPodcastFilterClick(podcastFilter);
  }

  @Override
  public void clearBinding() {
    mBinding = null;
  }
}
