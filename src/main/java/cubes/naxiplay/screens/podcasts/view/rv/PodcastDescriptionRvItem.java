/*
 * Data item holding a description string, which is handed to the row view's bind(String) and laid
 * out with rv_item_podcast_description.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class PodcastDescriptionRvItem implements RvItem<RvListener> {

    /**
     * Set once in the constructor and never changed, so every bind of this item shows the same
     * text.
     */
    private final String mDescription;

    public PodcastDescriptionRvItem(String description) {
        mDescription = description;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bind(mDescription);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> rvItem) {
        // Identity is decided by type alone, so any two description items match whatever their
        // text.
        return rvItem instanceof PodcastDescriptionRvItem;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_podcast_description;
    }
}
