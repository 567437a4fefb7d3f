/*
 * Data item with no fields for the mojih50 row: it binds through the no-argument bind and uses the
 * rv_item_podcast_mojih50 layout.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class PodcastMojih50RvItem implements RvItem<RvListener> {
    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bind();
    }

    @Override
    public boolean sameItem(RvItem<RvListener> rvItem) {
        // With no data to compare, any two items of this type are treated as the same row.
        return rvItem instanceof PodcastMojih50RvItem;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_podcast_mojih50;
    }
}
