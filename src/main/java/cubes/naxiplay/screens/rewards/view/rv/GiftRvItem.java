/*
 * Wraps one Gift as a recycler row that uses the gift layout and hands the gift to the row view's
 * bindGift each time it is bound.
 */
package cubes.naxiplay.screens.rewards.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.data.source.remote.networking.model.Gift;

public class GiftRvItem implements RvItem<RvListener> {
    /**
     * Gift shown by this row, passed unchanged to the row view on every bind.
     */
    private Gift mData;

    public GiftRvItem(Gift gift) {
        this.mData = gift;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> rvItemView) {
        rvItemView.bindGift(mData);
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_gift;
    }

    /**
     * Returns false for every other item, whatever gift that item holds.
     */
    @Override
    public boolean sameItem(RvItem<RvListener> rvItem) {
        return false;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> rvItem) {
        return true;
    }
}
