/*
 * Inflates the favorites screen and shows one of four mutually exclusive states by toggling the
 * list, the progress bar, the refresh button and the empty-list message. Station and song clicks
 * from the list adapter, along with refresh and back clicks, are forwarded to the registered
 * listener. showData itself chooses between the empty state and filling the adapter.
 */
package cubes.naxiplay.screens.favorites.view;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cubes.naxiplay.databinding.FragmentFavoritesBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.views.BaseObservableView;
import cubes.naxiplay.screens.favorites.RvAdapterFavorites;

import java.util.List;

import naxi.core.data.source.local.model.Song;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

public class FavoritesViewImpl
        extends BaseObservableView<FavoritesView.Listener>
        implements FavoritesView, RvListener {

    private FragmentFavoritesBinding mBinding;
    private final RvAdapterFavorites rvAdapter;

    public FavoritesViewImpl(LayoutInflater inflater) {
        mBinding = FragmentFavoritesBinding.inflate(inflater);
        setRootView(mBinding.getRoot());

        // Clicks go through an anonymous RvListener that looks up the screen listener at click
        // time.
        rvAdapter = new RvAdapterFavorites(new RvListener() {
            @Override
            public void onStationClick(Station station, StationType stationType) {
                getListener().onStationClick(station, stationType);
            }

            @Override
            public void onSongClick(Song song) {
                getListener().onSongClick(song);
            }
        });

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setAdapter(rvAdapter);

        mBinding.refresh.setOnClickListener(v -> getListener().onRefreshClick());
        mBinding.back.setOnClickListener(v -> getListener().onBackClick());
    }

    @Override
    public void showLoadingState() {
        // Each state sets all four views, so the states can be called in any order and always
        // leave exactly one of them showing.
        mBinding.recyclerView.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.refresh.setVisibility(View.GONE);
        mBinding.emptyList.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyListState() {
        mBinding.recyclerView.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.refresh.setVisibility(View.GONE);
        mBinding.emptyList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccessfulState() {
        mBinding.recyclerView.setVisibility(View.VISIBLE);
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.refresh.setVisibility(View.GONE);
        mBinding.emptyList.setVisibility(View.GONE);
    }

    @Override
    public void showData(List<Station> favoriteStations, List<Song> favoriteSongs) {
        // The empty state applies only when both lists are empty, and then the adapter is left
        // untouched, so its previous rows stay loaded but hidden. One station with no songs, for
        // example, still fills the adapter and shows the list.
        if (favoriteStations.isEmpty() && favoriteSongs.isEmpty()) {
            showEmptyListState();
        } else {
            rvAdapter.setData(favoriteStations, favoriteSongs);
            showSuccessfulState();
        }
    }

    @Override
    public void showErrorState() {
        mBinding.recyclerView.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.GONE);
        // Only the error state shows the refresh button, whose click reaches onRefreshClick.
        mBinding.refresh.setVisibility(View.VISIBLE);
        mBinding.emptyList.setVisibility(View.GONE);
    }

    @Override
    public void clearBinding() {
        // Every show method reads mBinding, so none of them may be called after this.
        mBinding = null;
    }

}
