/*
 * Wraps one Podcast as an item in a search results list. bind hands the podcast to the view's
 * bindPodcast, and getLayout names the row layout. sameItem and sameContent give two levels of
 * equality between list items.
 */
package cubes.naxiplay.screens.search.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Podcast;

public class SearchPodcastRvItem implements RvItem<RvListener> {

    private Podcast mData;

    public SearchPodcastRvItem(Podcast data) {
        mData = data;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> rvItemView) {
        rvItemView.bindPodcast(mData);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> rvItem) {
        // Two items are the same entry when their podcast ids match ignoring case; an item of any
        // other type never matches.
        if (rvItem instanceof SearchPodcastRvItem) {
            return ((SearchPodcastRvItem) rvItem).mData.id.equalsIgnoreCase(mData.id);
        }
        return false;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> rvItem) {
        if (rvItem instanceof SearchPodcastRvItem) {
            // Content is equal only when both author and name match ignoring case, the two fields
            // the row shows as text.
            return ((SearchPodcastRvItem) rvItem).mData.author.equalsIgnoreCase(mData.author) &&
                    ((SearchPodcastRvItem) rvItem).mData.name.equalsIgnoreCase(mData.name);
        }
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_search_podcast;
    }
}
