/*
 * Defines the contract between the rewards controller and its UI. Listener carries user clicks up,
 * and the other methods switch between the loading, error and data states and mark the selected
 * filter.
 */
package cubes.naxiplay.screens.rewards.view;

import cubes.naxiplay.screens.common.views.ObservableViewMvc;
import cubes.naxiplay.screens.rewards.RewardFilter;

import java.util.List;

import naxi.core.data.source.remote.networking.model.Gift;

public interface RewardsView extends
        ObservableViewMvc<RewardsView.Listener> {

    interface Listener {

        void onGiftClick(Gift gift);
        void onActiveClick();
        void onFinishedClick();
        void onUpcomingClick();
    }

    void showLoadingState();
    void showErrorState();
    void showData(List<Gift> gifts, RewardFilter filter);
    void clearBinding();
    void updateFilterButtons(RewardFilter filter);
}
