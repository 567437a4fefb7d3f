/*
 * Wraps a section heading string as a home-list row with the title layout, bound through
 * bind(String). Every title row matches every other as an item, and content differs only when the
 * text does.
 */
package cubes.naxiplay.screens.home.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class HomeTitleItem implements RvItem<RvListener> {
    private final String mTitle;
    public HomeTitleItem(String data) {
        mTitle = data;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bind(mTitle);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> item) {
        // All title rows share one identity, whatever their text.
        return item instanceof HomeTitleItem;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> item) {
        if (item instanceof HomeTitleItem) {
            // Case-sensitive: "Top" and "top" count as different content.
            return ((HomeTitleItem) item).mTitle.equals(mTitle);
        }
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_title;
    }
}
