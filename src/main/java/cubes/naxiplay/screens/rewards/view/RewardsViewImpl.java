/*
 * Draws the rewards screen through view binding: a RecyclerView fed by RvAdapterGifts, three
 * filter buttons, and separate loading, error and empty-list views. Button clicks, and item clicks
 * coming back from the adapter, go to the registered RewardsView.Listener. Each state method
 * leaves one of progressBar, rootView and refresh visible. clearBinding drops the binding, and
 * every other method dereferences it, so none of them can be called after it.
 */
package cubes.naxiplay.screens.rewards.view;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import cubes.naxiplay.R;
import cubes.naxiplay.databinding.FragmentRewardsBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.views.BaseObservableView;
import cubes.naxiplay.screens.rewards.RewardFilter;

import java.util.List;

import naxi.core.data.source.remote.networking.model.Gift;

public class RewardsViewImpl extends BaseObservableView<RewardsView.Listener> implements
        RewardsView,
        RvListener {

    /**
     * Set in the constructor and set to null only by clearBinding.
     */
    private FragmentRewardsBinding mBinding;
    private RvAdapterGifts mRvAdapter;


    public RewardsViewImpl(LayoutInflater inflater) {

        // Inflated without a parent; its root becomes the view the fragment returns from
        // onCreateView.
        mBinding = FragmentRewardsBinding.inflate(inflater);
        setRootView(mBinding.getRoot());

        // This view is the adapter's RvListener, so item clicks arrive at onGiftClick below.
        mRvAdapter = new RvAdapterGifts(this);

        LinearLayoutManager llManager = new LinearLayoutManager(getContext());
        RecyclerView rv = mBinding.recyclerView;
        rv.setLayoutManager(llManager);
        rv.setAdapter(mRvAdapter);

        // Clicks only report the choice; the controller filters the data and then calls showData
        // and updateFilterButtons.
        mBinding.active.setOnClickListener(v -> getListener().onActiveClick());
        mBinding.upcoming.setOnClickListener(v -> getListener().onUpcomingClick());
        mBinding.finished.setOnClickListener(v -> getListener().onFinishedClick());
    }

    @Override
    public void showLoadingState() {

        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.rootView.setVisibility(View.GONE);
        mBinding.refresh.setVisibility(View.GONE);
    }

    @Override
    public void showData(List<Gift> gifts, RewardFilter filter) {

        // The adapter is updated before the emptiness check, so an empty result also clears the
        // rows left from the previous filter.
        mRvAdapter.setData(gifts);

        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.rootView.setVisibility(View.VISIBLE);
        mBinding.refresh.setVisibility(View.GONE);

        // The empty message depends on the filter; FINISHED is handled by the final else branch.
        if (gifts.isEmpty()) {

            if (filter == RewardFilter.ACTIVE) {
                mBinding.noRewards.setText("Nema aktivnih nagrada");
            }
            else if (filter == RewardFilter.UPCOMING) {
                mBinding.noRewards.setText("Nema predstojećih nagrada");
            }
            else {
                mBinding.noRewards.setText("Nema završenih nagrada");
            }

            mBinding.noRewards.setVisibility(View.VISIBLE);
        }
        else {
            mBinding.noRewards.setVisibility(View.GONE);
        }

        mBinding.noRewards.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateFilterButtons(RewardFilter filter) {

        MaterialButton active = mBinding.active;
        MaterialButton upcoming = mBinding.upcoming;
        MaterialButton finished = mBinding.finished;

        // The selected button gets a blue background with white text, and the other two get a
        // white background with black text. Each case sets all three buttons, so the earlier
        // selection is always cleared.
        ColorStateList blue = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.blue));
        ColorStateList white = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white));

        switch (filter) {

            case ACTIVE:

                active.setBackgroundTintList(blue);
                active.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

                upcoming.setBackgroundTintList(white);
                upcoming.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                finished.setBackgroundTintList(white);
                finished.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                break;

            case UPCOMING:

                active.setBackgroundTintList(white);
                active.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                upcoming.setBackgroundTintList(blue);
                upcoming.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

                finished.setBackgroundTintList(white);
                finished.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                break;

            case FINISHED:

                active.setBackgroundTintList(white);
                active.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                upcoming.setBackgroundTintList(white);
                upcoming.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                finished.setBackgroundTintList(blue);
                finished.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;

            default:
                break;
        }
    }

    @Override
    public void showErrorState() {

        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.rootView.setVisibility(View.GONE);
        // In the error state only the refresh view stays visible, which hides both the list and
        // the progress bar.
        mBinding.refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGiftClick(Gift gift) {
        getListener().onGiftClick(gift);
    }

    @Override
    public void clearBinding() {
        // Releases the inflated views when the fragment's view is destroyed.
        mBinding = null;
    }
}
