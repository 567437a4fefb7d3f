/*
 * Turns Gift lists into GiftRvItem rows and updates the RecyclerView through DiffUtil instead of a
 * full refresh.
 */
package cubes.naxiplay.screens.rewards.view;

import androidx.recyclerview.widget.DiffUtil;

import cubes.naxiplay.screens.common.rv.BaseRvAdapter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.rewards.view.rv.GiftRvItem;

import java.util.List;
import java.util.stream.Collectors;

import naxi.core.data.source.remote.networking.model.Gift;

public class RvAdapterGifts extends BaseRvAdapter {

    public RvAdapterGifts(RvListener rvListener) {
        super(rvListener);
    }

    public void setData(List<Gift> data) {

        List tempList = data.stream()
                .map(GiftRvItem::new)
                .collect(Collectors.toList());

        // The diff is computed between the old mList and the new rows before mList is replaced,
        // then dispatched so only changed rows are rebound.
        DiffUtil.DiffResult diffResult = calculateDiff(mList, tempList);
        mList = tempList;
        diffResult.dispatchUpdatesTo(this);
    }
}
