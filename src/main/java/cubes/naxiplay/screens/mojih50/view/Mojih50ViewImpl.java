/*
 * Inflates the Mojih50 layout and shows one of three states by toggling the progress bar, the list
 * and the refresh button, so that exactly one of them is visible. The RecyclerView adapter gets
 * this class as its RvListener, so podcast, filter and back clicks from list items pass through
 * here to the registered Mojih50View.Listener.
 */
package cubes.naxiplay.screens.mojih50.view;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cubes.naxiplay.databinding.FragmentMojih50Binding;
import cubes.naxiplay.screens.common.PodcastFilter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.views.BaseObservableView;

import java.util.List;

import naxi.core.domain.model.Podcast;

public class Mojih50ViewImpl extends BaseObservableView<Mojih50View.Listener>
    implements Mojih50View, RvListener {

  /**
   * Not final so that clearBinding can drop it; every state method dereferences it, so they are
   * meant to run only before clearBinding.
   */
  private FragmentMojih50Binding mBinding;
  private final RvAdapterMojih50 mRvAdapterMojih50;

  public Mojih50ViewImpl(LayoutInflater layoutInflater) {
    mBinding = FragmentMojih50Binding.inflate(layoutInflater);
    setRootView(mBinding.getRoot());

    RecyclerView recyclerView = mBinding.recyclerView;
    // The adapter is given this object, so item callbacks arrive at onPodcastClick,
    // onPodcastFilterClick and onBackClick below.
    mRvAdapterMojih50 = new RvAdapterMojih50(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(mRvAdapterMojih50);

    // The refresh button is visible only in the error state, so refresh clicks can only follow a
    // failed load.
    mBinding.refresh.setOnClickListener(v -> getListener().onRefreshClick());
  }

  @Override
  public void showLoadingState() {
    mBinding.progressBar.setVisibility(View.VISIBLE);
    mBinding.recyclerView.setVisibility(View.GONE);
    mBinding.refresh.setVisibility(View.GONE);
  }

  @Override
  public void showData(List<Podcast> podcasts,
                       PodcastFilter selectedFilter) {
    // The adapter gets its new items before the list is made visible.
    mRvAdapterMojih50.setData(selectedFilter, podcasts);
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
  public void onPodcastFilterClick(PodcastFilter podcastFilter) {
    getListener().onPodcastFilterClick(podcastFilter);
  }

  @Override
  public void onBackClick() {
    getListener().onBackClick();
  }

  @Override
  public void clearBinding() {
    mBinding = null;
  }
}
