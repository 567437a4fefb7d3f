/*
 * Wires up the rewards screen. The host context supplies ShowFragmentListener in onAttach, and
 * onCreate gets a RewardsController from the composition root. onCreateView builds a RewardsView
 * and binds it to the controller. The controller starts once the view exists and is stopped and
 * destroyed together with the view, so each new view runs a fresh load.
 */
package cubes.naxiplay.screens.rewards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cubes.naxiplay.screens.common.BaseFragment;
import cubes.naxiplay.screens.common.ShowFragmentListener;
import cubes.naxiplay.screens.rewards.view.RewardsView;

public class RewardsFragment extends BaseFragment {

    private RewardsController mController;
    private ShowFragmentListener mShowFragmentListener;


    public static RewardsFragment newInstance() {
        return new RewardsFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ShowFragmentListener. It must
        // be set before onCreate, which passes it to the controller.
        mShowFragmentListener = (ShowFragmentListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mController = getCompositionRoot().getRewardsController(mShowFragmentListener);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        RewardsView view = getCompositionRoot()
                .getViewMvcFactory()
                .getRewardsView();

        mController.bindView(view);

        return view.getRootView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mController.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mController.onStop();
        mController.onDestroy();
    }
}
