/*
 * Inflates the single-gift screen once and wires its back and participate buttons to whichever
 * listener is registered. Three exclusive states come from setting the visibility of progressBar,
 * rootView and refresh together. showData fills the gift fields, hides or shows participate, and
 * hands the comments to an adapter that reports back to this object as its RvListener.
 */
package cubes.naxiplay.screens.single_reward.view;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cubes.naxiplay.databinding.FragmentSingleRewardBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.views.BaseObservableView;

import java.util.List;

import naxi.core.data.source.remote.networking.model.Comment;
import naxi.core.data.source.remote.networking.model.Gift;

public class SingleRewardViewImpl extends BaseObservableView<SingleRewardView.Listener>
        implements SingleRewardView, RvListener {

    private FragmentSingleRewardBinding mBinding;
    private final RvAdapterComments mRvAdapter;

    public SingleRewardViewImpl(LayoutInflater inflater) {
        mBinding = FragmentSingleRewardBinding.inflate(inflater);
        // The root view must be set before getContext() is used below, because getContext() reads
        // the root view's context.
        setRootView(mBinding.getRoot());
        mRvAdapter = new RvAdapterComments(this);
        // The comments scroll with the page, so the list does not take vertical drags itself.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mBinding.recyclerView.setAdapter(mRvAdapter);
        // The listener is looked up at click time, so a listener registered after construction
        // still receives these clicks.
        mBinding.back.setOnClickListener(v -> getListener().onBackClick());
        mBinding.participate.setOnClickListener(v -> getListener().onParticipateClick());
    }

    @Override
    public void showLoadingState() {
        // All three views are set in each state method, so the screen's state never depends on
        // which state came before.
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.rootView.setVisibility(View.GONE);
        mBinding.refresh.setVisibility(View.GONE);
    }

    @Override
    public void showData(Gift gift, List<Comment> comments, boolean alreadyCommented) {
        ViewUtils.loadImage(mBinding.image, gift.image);
        mBinding.name.setText(gift.name);
        mBinding.description.setText(gift.description);
        mBinding.date.setText(ViewUtils.formatDateTime(gift.endDate));
        // One comment per gift: once the user has commented, the button goes away.
        mBinding.participate.setVisibility(alreadyCommented ? View.GONE : View.VISIBLE);
        // The adapter gets the whole comment list on every call, not only the new comments.
        mRvAdapter.setData(comments);
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.rootView.setVisibility(View.VISIBLE);
        mBinding.refresh.setVisibility(View.GONE);
    }

    @Override
    public void showErrorState() {
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.rootView.setVisibility(View.GONE);
        // Only the refresh view stays visible, so the error state shows no stale gift data.
        mBinding.refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearBinding() {
        // After this call, any method that touches mBinding would throw.
        mBinding = null;
    }
}
