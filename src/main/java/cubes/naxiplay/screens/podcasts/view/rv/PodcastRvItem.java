/*
 * Data item wrapping one Podcast for a single podcast row, bound through bindPodcast with the
 * rv_item_podcast layout. Identity is the podcast id, and content equality compares name, author
 * and description.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Podcast;

public class PodcastRvItem implements RvItem<RvListener> {

    private final Podcast mData;

    public PodcastRvItem(Podcast data) {
        mData = data;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bindPodcast(mData);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> rvItem) {
        // Items of other types never match. Two wrappers around podcasts with equal ids are the
        // same row, even if their names differ.
        if (rvItem instanceof PodcastRvItem) {
            PodcastRvItem podcastRvItem = (PodcastRvItem) rvItem;
            return podcastRvItem.mData.id.equals(mData.id);
        } else {
            return false;
        }
    }

    @Override
    public boolean sameContent(RvItem<RvListener> rvItem) {
        if (rvItem instanceof PodcastRvItem) {
            PodcastRvItem podcastRvItem = (PodcastRvItem) rvItem;
            // Only name, author and description are compared, so a change in any other field, such
            // as the image, leaves the content equal.
            return mData.name.equals(podcastRvItem.mData.name) && mData.author.equals(podcastRvItem.mData.author)
                    && mData.description.equals(podcastRvItem.mData.description);
        } else {
            return false;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_podcast;
    }
}
