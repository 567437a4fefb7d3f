/*
 * Hosts the single-reward screen for one gift, which arrives through the arguments bundle. It gets
 * the controller from the composition root in onCreate and binds a new view to it in onCreateView.
 * It starts the controller once the view exists, and stops and clears it when the view is
 * destroyed.
 */
package cubes.naxiplay.screens.single_reward;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cubes.naxiplay.screens.common.BaseFragment;
import cubes.naxiplay.screens.common.DialogsEventBus;
import cubes.naxiplay.screens.single_reward.view.SingleRewardView;

import naxi.core.data.source.remote.networking.model.Gift;

public class SingleRewardFragment extends BaseFragment {

    private Gift mGift;
    private DialogsEventBus mDialogsEventBus;
    private SingleRewardController mController;

    public static SingleRewardFragment newInstance(Gift gift) {
        SingleRewardFragment fragment = new SingleRewardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gift", gift);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The gift must be Serializable, since newInstance stored it with putSerializable.
        mGift = (Gift) getArguments().getSerializable("gift");
        mDialogsEventBus = getCompositionRoot().getDialogsEventBus();
        mController = getCompositionRoot().getSingleRewardController(mGift);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SingleRewardView singleRewardView = getCompositionRoot().getViewMvcFactory().getSingleRewardView();
        // The view is bound here, before onViewCreated calls onStart, which needs it.
        mController.bindView(singleRewardView);
        return singleRewardView.getRootView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mController.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop runs before onDestroy, so listeners are removed before the view binding is cleared.
        mController.onStop();
        mController.onDestroy();
    }
}
