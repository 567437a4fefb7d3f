/*
 * Data item pairing two podcasts for the two-card row, where the second may be null. It is bound
 * through bindTwoPodcasts and uses rv_podcast_two_item_section.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Podcast;

public class PodcastTwoRvItem implements RvItem<RvListener> {

    private final Podcast mData1;
    private final Podcast mData2;

    public PodcastTwoRvItem(Podcast data1, Podcast data2) {
        mData1 = data1;
        mData2 = data2;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bindTwoPodcasts(mData1, mData2);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> rvItem) {
        // Identity needs the second podcast to be null in both items or in neither, plus equal
        // ids. (A, null) vs (A, null) matches on A's id; (A, B) vs (A, B) needs both ids equal;
        // (A, null) vs (A, B) never matches.
        if (rvItem instanceof PodcastTwoRvItem) {
            PodcastTwoRvItem item = (PodcastTwoRvItem) rvItem;
            if (mData2 == null && item.mData2 == null) {
                // mData1 is dereferenced without a null check, so the first podcast must be
                // non-null.
                return item.mData1.id.equals(mData1.id);
            } else if (mData2 != null && item.mData2 != null) {
                return item.mData1.id.equals(mData1.id) && item.mData2.id.equals(mData2.id);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.rv_podcast_two_item_section;
    }
}
