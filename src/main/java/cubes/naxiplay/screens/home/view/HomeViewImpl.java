/*
 * Renders the home screen from an inflated binding: a vertical list fed by RvAdapterHome, header
 * buttons that forward clicks to the registered Listener, and an optional remote config message
 * banner. It hands itself to the adapter as RvListener, so station row clicks reach the same
 * Listener. The show methods switch between loading, list and error by toggling the progress bar,
 * the list and the refresh button.
 */
package cubes.naxiplay.screens.home.view;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cubes.naxiplay.databinding.FragmentHomeBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.views.BaseObservableView;

import java.util.List;

import naxi.core.domain.StationType;
import naxi.core.domain.model.RemoteConfigModel;
import naxi.core.domain.model.Station;

public class HomeViewImpl extends BaseObservableView<HomeView.Listener> implements HomeView, RvListener {

    private FragmentHomeBinding mBinding;
    private final RvAdapterHome mRvAdapter;

    public HomeViewImpl(LayoutInflater inflater, RemoteConfigModel remoteConfigModel) {
        mBinding = FragmentHomeBinding.inflate(inflater);
        setRootView(mBinding.getRoot());

        final RecyclerView recyclerView = mBinding.recyclerView;
        final RecyclerView.LayoutManager rvLayoutManager = new LinearLayoutManager(getContext());
        mRvAdapter = new RvAdapterHome(this);

        recyclerView.setLayoutManager(rvLayoutManager);
        recyclerView.setAdapter(mRvAdapter);

        mBinding.searchView.setOnClickListener(view -> getListener().onSearchClick());
        mBinding.favorites.setOnClickListener(view -> getListener().onFavoritesClick());
        mBinding.settings.setOnClickListener(view -> getListener().onSettingsClick());
        mBinding.refresh.setOnClickListener(view -> getListener().onRefreshClick());
        // Closing the banner only hides it in this view; no listener is told.
        mBinding.closeMessage.setOnClickListener(view -> mBinding.remoteConfigMessage.setVisibility(View.GONE));

        // The banner shows only when a message exists and showMessage is set; otherwise it stays
        // hidden.
        if (remoteConfigModel.message != null && remoteConfigModel.showMessage) {
            mBinding.title.setText(remoteConfigModel.message.title);
            mBinding.message.setText(remoteConfigModel.message.body);
            mBinding.remoteConfigMessage.setVisibility(View.VISIBLE);
        } else {
            mBinding.remoteConfigMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingState() {
        // Loading shows only the progress bar, hiding both the list and the refresh button.
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.recyclerView.setVisibility(View.GONE);
        mBinding.refresh.setVisibility(View.GONE);
    }

    @Override
    public void showData(List<Station> stations) {
        // The adapter diffs the new stations against its current items, so only changed rows
        // update.
        mRvAdapter.setData(stations);

        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.recyclerView.setVisibility(View.VISIBLE);
        mBinding.refresh.setVisibility(View.GONE);
    }

    @Override
    public void showErrorState() {
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.recyclerView.setVisibility(View.GONE);
        // Error shows only the refresh button, whose click goes to onRefreshClick and restarts
        // loading.
        mBinding.refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearBinding() {
        mBinding = null;
    }

    @Override
    public void onStationClick(Station station, StationType stationType) {
        getListener().onStationClick(station, stationType);
    }
}
