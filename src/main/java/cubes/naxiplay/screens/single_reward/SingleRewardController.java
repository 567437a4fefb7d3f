/*
 * Drives the single-reward screen. It loads the gift's comments, sorts them by position, and
 * passes them to the view together with whether this gift was already commented locally. bindView
 * must run before onStart, because onStart and every callback use the view. onStart registers with
 * the view, the comments use case and the dialogs event bus, then requests comments; onStop
 * unregisters from all three. A comment-added event from the bus triggers a fresh load.
 */
package cubes.naxiplay.screens.single_reward;

import android.util.Log;

import cubes.naxiplay.screens.common.DialogsEventBus;
import cubes.naxiplay.screens.common.screen_navigator.ScreenNavigator;
import cubes.naxiplay.screens.single_reward.view.SingleRewardView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.remote.networking.model.Comment;
import naxi.core.data.source.remote.networking.model.Gift;
import naxi.core.domain.GetCommentsUseCase;

public class SingleRewardController implements  SingleRewardView.Listener,
                                                GetCommentsUseCase.Listener,
                                                DialogsEventBus.Listener {

    private final ScreenNavigator mScreenNavigator;
    private final GetCommentsUseCase mGetCommentsUseCase;
    private final LocalDataSource mLocalDataSource;
    private DialogsEventBus mDialogsEventBus;
    private SingleRewardView mView;
    private final Gift mGift;
    /**
     * Starts empty and is replaced on each successful load rather than changed in place.
     */
    private List<Comment> mComments = new ArrayList<>();

    public SingleRewardController(ScreenNavigator screenNavigator, GetCommentsUseCase getCommentsUseCase, LocalDataSource localDataSource, DialogsEventBus dialogsEventBus, Gift gift) {
        mScreenNavigator = screenNavigator;
        mGetCommentsUseCase = getCommentsUseCase;
        mLocalDataSource = localDataSource;
        mDialogsEventBus = dialogsEventBus;
        mGift = gift;
    }

    public void onStart() {
        mView.registerListener(this);
        // The loading state is shown before the request, so the screen has content while waiting.
        mView.showLoadingState();
        mGetCommentsUseCase.registerListener(this);
        mDialogsEventBus.registerListener(this);
        mGetCommentsUseCase.getComments(mGift.id);
    }

    public void onStop() {
        mView.unregisterListener(this);
        mGetCommentsUseCase.unregisterListener(this);
        mDialogsEventBus.unregisterListener(this);
    }

    @Override
    public void onBackClick() {
        mScreenNavigator.onBackClick();
    }

    @Override
    public void onParticipateClick() {
        mScreenNavigator.showParticipatePopup(mGift.id);
    }

    @Override
    public void onLoadCommentsSuccess(List<Comment> comments) {
        // Sorts ascending by position into a new list; for example, positions 3, 1, 2 come out 1,
        // 2, 3, and the incoming list keeps its order.
        mComments = comments.stream()
                .sorted(Comparator.comparing(Comment::getPosition))
                .collect(Collectors.toList());
        Log.d("NAXI_APP", "onLoadCommentsSuccess: COMMENTS: " + mComments.toString());
        // The commented flag is read again on every load, so a reload after a successful post
        // reflects it.
        mView.showData(mGift, mComments, mLocalDataSource.alreadyCommented(mGift.id));
    }

    @Override
    public void onLoadCommentsFailed() {
        mView.showErrorState();
    }

    public void bindView(SingleRewardView view) {
        mView = view;
    }

    public void onDestroy() {
        mView.clearBinding();
    }

    @Override
    public void onCommentAdded() {
        // Reloads without showing the loading state again, so the current content stays until the
        // new list arrives.
        mGetCommentsUseCase.getComments(mGift.id);
    }
}
