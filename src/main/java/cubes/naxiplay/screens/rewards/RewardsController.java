/*
 * Loads gifts through GetGiftsUseCase, splits them into active, finished and upcoming lists
 * relative to the current time, and pushes the chosen list to RewardsView. bindView must be called
 * before onStart, because onStart uses mView right away. On start it registers with both the view
 * and the use case, shows the loading state and requests gifts. A successful load stores the list
 * and shows the active filter, and a failure shows the error state. Gift clicks are forwarded to
 * ShowFragmentListener to open a single reward.
 */
package cubes.naxiplay.screens.rewards;

import cubes.naxiplay.screens.common.ShowFragmentListener;
import cubes.naxiplay.screens.rewards.view.RewardsView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import naxi.core.data.source.remote.networking.model.Gift;
import naxi.core.domain.GetGiftsUseCase;

public class RewardsController implements
        RewardsView.Listener,
        GetGiftsUseCase.Listener {

    private final GetGiftsUseCase mGetGiftsUseCase;
    private final ShowFragmentListener mShowFragmentListener;
    /**
     * Starts empty, so a filter click before the first load shows an empty list instead of
     * failing.
     */
    private List<Gift> mData = new ArrayList<>();
    private RewardsView mView;


    public RewardsController(
            GetGiftsUseCase getGiftsUseCase,
            ShowFragmentListener showFragmentListener) {

        mGetGiftsUseCase = getGiftsUseCase;
        mShowFragmentListener = showFragmentListener;
    }


    /* --------------------------
     * ON START/STOP/DESTROY
     * -------------------------- */

    public void onStart() {

        mView.registerListener(this);
        mView.showLoadingState();

        mGetGiftsUseCase.registerListener(this);
        mGetGiftsUseCase.getGifts();
    }

    public void onStop() {

        mView.unregisterListener(this);
        // Removes this controller as a listener of both the view and the use case, so a later stop
        // and restart does not register it twice.
        mGetGiftsUseCase.unregisterListener(this);
    }

    public void onDestroy() {

        mView.clearBinding();
    }


    /* --------------------------
     * VIEW LISTENER
     * -------------------------- */

    @Override
    public void onGiftClick(Gift gift) {
        mShowFragmentListener.showSingleRewardFragment(gift);
    }

    @Override
    public void onActiveClick() {

        Date currentDate = new Date();

        // Active means not flagged finished and now strictly between the start and end dates,
        // newest start first. With now on the 10th, a gift running from the 5th to the 20th
        // passes, and one from the 12th to the 20th does not.
        List<Gift> filteredList = mData.stream()
                .filter(gift -> gift.isFinished == false)
                .filter(gift -> gift.getStartDate().before(currentDate) && gift.getEndDate().after(currentDate))
                .sorted(Comparator.comparing((Gift g) -> g.getStartDate()).reversed())
                .collect(Collectors.toList());

        mView.showData(filteredList, RewardFilter.ACTIVE);
        mView.updateFilterButtons(RewardFilter.ACTIVE);
    }

    @Override
    public void onFinishedClick() {

        Date currentDate = new Date();

        // Finished depends only on the end date being before now, whatever isFinished says, and
        // the newest start comes first.
        List<Gift> filteredList = mData.stream()
                .filter(gift -> gift.getEndDate().before(currentDate))
                .sorted(Comparator.comparing((Gift g) -> g.getStartDate()).reversed())
                .collect(Collectors.toList());

        mView.showData(filteredList, RewardFilter.FINISHED);
        mView.updateFilterButtons(RewardFilter.FINISHED);
    }

    @Override
    public void onUpcomingClick() {

        Date currentDate = new Date();

        // Sorted by ascending start date, so the gift that begins soonest is listed first.
        List<Gift> filteredList = mData.stream()
                .filter(gift -> gift.getStartDate().after(currentDate))
                .sorted(Comparator.comparing((Gift g) -> g.getStartDate()))
                .collect(Collectors.toList());

        mView.showData(filteredList, RewardFilter.UPCOMING);
        mView.updateFilterButtons(RewardFilter.UPCOMING);
    }


    /* --------------------------
     * LOAD GIFTS LISTENER
     * -------------------------- */

    @Override
    public void onLoadGiftsSuccess(List<Gift> data) {

        // Replaces the cached list, then reuses onActiveClick so the active tab is selected after
        // every load.
        mData = data;
        onActiveClick();
    }

    @Override
    public void onLoadGiftsFailed() {
        mView.showErrorState();
    }


    /* --------------------------
     * BIND VIEW
     * -------------------------- */

    public void bindView(RewardsView view) {

        mView = view;
    }
}
