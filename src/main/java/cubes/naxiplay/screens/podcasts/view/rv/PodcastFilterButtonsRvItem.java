/*
 * Data item carrying the selected PodcastFilter for the filter-button row; it is bound through
 * bindPodcastFilterButtons and uses the rv_podcast_filter_buttons layout.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.PodcastFilter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class PodcastFilterButtonsRvItem implements RvItem<RvListener> {

    private final PodcastFilter mData;

    public PodcastFilterButtonsRvItem(PodcastFilter data) {
        mData = data;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bindPodcastFilterButtons(mData);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> rvItem) {
        // Type alone decides identity; the selected filter is compared in sameContent instead.
        return rvItem instanceof PodcastFilterButtonsRvItem;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> rvItem) {
        // The cast has no type check, so this works only when the argument is a
        // PodcastFilterButtonsRvItem; any other type throws ClassCastException.
        PodcastFilterButtonsRvItem item = (PodcastFilterButtonsRvItem) rvItem;
        // Enum constants are singletons, so comparing references gives the same result as equals.
        return mData == item.mData;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_podcast_filter_buttons;
    }
}
