/*
 * Data item for the header row: it has no fields, binds through the no-argument bind, and maps to
 * the rv_item_mojih50_header layout.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class Mojih50HeaderRvItem implements RvItem<RvListener> {
    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bind();
    }

    @Override
    public boolean sameItem(RvItem<RvListener> rvItem) {
        // The item holds no data that could tell two instances apart, so any two header items
        // count as the same row.
        return rvItem instanceof Mojih50HeaderRvItem;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_mojih50_header;
    }
}
