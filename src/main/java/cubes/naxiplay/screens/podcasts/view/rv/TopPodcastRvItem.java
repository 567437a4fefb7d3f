/*
 * Data item wrapping one Podcast for the top-podcast row, bound through bindTopPodcast with the
 * rv_item_podcast_top layout. It uses the same identity and content rules as PodcastRvItem but
 * matches only other TopPodcastRvItem instances. So the same podcast in a top row and in a plain
 * row counts as two different rows.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Podcast;

public class TopPodcastRvItem implements RvItem<RvListener> {

    private final Podcast mData;

    public TopPodcastRvItem(Podcast data) {
        mData = data;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bindTopPodcast(mData);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> rvItem) {
        if (rvItem instanceof TopPodcastRvItem) {
            TopPodcastRvItem podcastRvItem = (TopPodcastRvItem) rvItem;
            // Identity is the podcast id, so the row stays the same when the podcast's text
            // changes.
            return mData.id.equals(podcastRvItem.mData.id);
        } else {
            return false;
        }
    }

    @Override
    public boolean sameContent(RvItem<RvListener> rvItem) {
        if (rvItem instanceof TopPodcastRvItem) {
            TopPodcastRvItem podcastRvItem = (TopPodcastRvItem) rvItem;
            // Content equality covers only name, author and description. Duration and image, which
            // the view also shows, are not part of it.
            return mData.name.equals(podcastRvItem.mData.name) && mData.author.equals(podcastRvItem.mData.author)
                    && mData.description.equals(podcastRvItem.mData.description);
        } else {
            return false;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_podcast_top;
    }
}
