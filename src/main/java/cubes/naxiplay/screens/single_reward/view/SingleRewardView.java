package cubes.naxiplay.screens.single_reward.view;

import cubes.naxiplay.screens.common.views.ObservableViewMvc;

import java.util.List;

import naxi.core.data.source.remote.networking.model.Comment;
import naxi.core.data.source.remote.networking.model.Gift;

/**
 * Passive view of one gift: its details and comments. Loading, data and error are exclusive
 * states.
 */
public interface SingleRewardView extends ObservableViewMvc<SingleRewardView.Listener> {

    interface Listener {
        void onBackClick();

        void onParticipateClick();
    }

    void showLoadingState();

    /**
     * Called again after every comment reload. alreadyCommented hides the participate button.
     */
    void showData(Gift gift, List<Comment> comments, boolean alreadyCommented);

    void showErrorState();

    void clearBinding();
}
