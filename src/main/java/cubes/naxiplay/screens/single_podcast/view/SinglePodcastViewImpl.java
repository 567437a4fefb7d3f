/*
 * Android implementation of the podcast screen over a view binding. It fills the header and the
 * episode list and switches among three panels: progress, content and retry. Header clicks and the
 * adapter's episode callbacks are forwarded to the registered listener.
 */
package cubes.naxiplay.screens.single_podcast.view;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cubes.naxiplay.R;
import cubes.naxiplay.databinding.FragmentSinglePodcastBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.views.BaseObservableView;

import java.util.List;

import naxi.core.domain.model.Episode;
import naxi.core.domain.model.Podcast;

public class SinglePodcastViewImpl extends BaseObservableView<SinglePodcastView.Listener>
        implements SinglePodcastView, RvListener {
    private FragmentSinglePodcastBinding mBinding;
    private final RvAdapterEpisodes mRvAdapter;

    public SinglePodcastViewImpl(LayoutInflater inflater) {
        mBinding = FragmentSinglePodcastBinding.inflate(inflater);
        setRootView(mBinding.getRoot());
        mRvAdapter = new RvAdapterEpisodes(this);
        // Vertical scrolling is turned off on the list itself, so it does not scroll on its own.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mBinding.recyclerView.setAdapter(mRvAdapter);
        // Each handler calls getListener() at click time, so it reaches whichever listener is
        // registered then.
        mBinding.likePodcast.setOnClickListener(v -> getListener().onFavoritesClick());
        mBinding.back.setOnClickListener(view -> getListener().onBackClick());
        mBinding.sharePodcast.setOnClickListener(v -> getListener().onSharePodcastClick());
    }

    @Override
    public void showLoadingState() {
        // Progress, content and refresh panels are shown one at a time, and each state method sets
        // all three.
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.rootView.setVisibility(View.GONE);
        mBinding.refresh.setVisibility(View.GONE);
    }

    @Override
    public void showData(Podcast podcast, List<Episode> episodes) {
        ViewUtils.loadImage(mBinding.image, podcast.image);
        mBinding.authorName.setText(podcast.author);
        mBinding.title.setText(podcast.name);
        mBinding.description.setText(podcast.description);
        // The share button shows only when the podcast has a non-null, non-empty share value.
        mBinding.sharePodcast.setVisibility(isEmpty(podcast.share) ? View.GONE : View.VISIBLE);
        // An empty list hides the RecyclerView without calling setData, so the adapter keeps its
        // previous rows, hidden.
        if (episodes.isEmpty()) {
            mBinding.recyclerView.setVisibility(View.GONE);
        } else {
            mRvAdapter.setData(episodes);
            mBinding.recyclerView.setVisibility(View.VISIBLE);
        }
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.rootView.setVisibility(View.VISIBLE);
        mBinding.refresh.setVisibility(View.GONE);
    }

    private static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

    @Override
    public void showErrorState() {
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.rootView.setVisibility(View.GONE);
        mBinding.refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateIsInFavorites(boolean isInFavorites) {
        if (isInFavorites) {
            mBinding.likePodcast.setImageResource(R.drawable.ic_heart_filled);
        } else {
            mBinding.likePodcast.setImageResource(R.drawable.ic_heart);
        }
    }

    /**
     * Episode clicks from the adapter are relayed unchanged to the screen listener.
     */
    @Override
    public void onEpisodeClick(Episode episode) {
        getListener().onEpisodeClick(episode);
    }

    @Override
    public void onPlayPauseClick(Episode episode) {
        getListener().onPlayPauseClick(episode);
    }

    @Override
    public void seekTo(int position) {
        getListener().seekTo(position);
    }

    @Override
    public void clearBinding() {
        // After this the show and update methods must not run, since each dereferences mBinding.
        mBinding = null;
    }
}
