/*
 * Implements the search screen over an inflated layout: a list fed through
 * RvAdapterSearchStations, a search field whose every edit is forwarded as full text, and back and
 * refresh buttons. Row clicks come in through RvListener and go out to the registered SearchView
 * listener. Loading, data, empty and error states are shown by toggling the visibility of the
 * spinner, list, empty message and refresh button.
 */
package cubes.naxiplay.screens.search.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cubes.naxiplay.databinding.FragmentSearchBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.views.BaseObservableView;

import java.util.List;

import naxi.core.domain.StationType;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.Station;

public class SearchViewImpl extends BaseObservableView<SearchView.Listener> implements SearchView, RvListener, TextWatcher {
    private FragmentSearchBinding mBinding;
    private RvAdapterSearchStations mRvAdapter;

    public SearchViewImpl(LayoutInflater layoutInflater) {
        mBinding = FragmentSearchBinding.inflate(layoutInflater);
        setRootView(mBinding.getRoot());
        RecyclerView recyclerView = mBinding.recyclerView;

        // The adapter gets this view as its RvListener, so row clicks arrive in onStationClick and
        // onPodcastClick below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvAdapter = new RvAdapterSearchStations(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mRvAdapter);
        mBinding.search.addTextChangedListener(this);

        mBinding.back.setOnClickListener(l -> getListener().onBackClick());
        mBinding.refresh.setOnClickListener(l -> getListener().onRefreshClick());
    }

    @Override
    public void showLoadingState() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.recyclerView.setVisibility(View.GONE);
        mBinding.refresh.setVisibility(View.GONE);
        mBinding.emptyList.setVisibility(View.GONE);
    }

    /**
     * Rows are updated even when both lists are empty, which clears old results before the empty
     * message shows.
     */
    @Override
    public void showData(List<Station> stationList, List<Podcast> podcasts) {
        mRvAdapter.setData(stationList, podcasts);
        if (stationList.isEmpty() && podcasts.isEmpty()) {
            mBinding.recyclerView.setVisibility(View.GONE);
            mBinding.emptyList.setVisibility(View.VISIBLE);
        } else {
            mBinding.recyclerView.setVisibility(View.VISIBLE);
            mBinding.emptyList.setVisibility(View.GONE);
        }
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.refresh.setVisibility(View.GONE);
    }

    @Override
    public void showErrorState() {
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.recyclerView.setVisibility(View.GONE);
        mBinding.refresh.setVisibility(View.VISIBLE);
        mBinding.emptyList.setVisibility(View.GONE);

    }

    /**
     * Forwards the station with StationType.ALL, whatever type the row passed in.
     */
    @Override
    public void onStationClick(Station station, StationType type) {
        getListener().onStationClick(station, StationType.ALL);
    }

    @Override
    public void onPodcastClick(Podcast podcast) {
        getListener().onPodcastClick(podcast);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Sends the whole current text after each edit; the controller refilters from its full lists
     * each time.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        getListener().onTextChanged(text);
    }

    /**
     * Drops the layout binding; the show methods use mBinding, so none of them may run after this.
     */
    @Override
    public void clearBinding() {
        mBinding = null;
    }
}
