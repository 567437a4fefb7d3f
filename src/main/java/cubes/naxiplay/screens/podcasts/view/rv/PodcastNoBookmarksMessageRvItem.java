/*
 * Data item holding the message string for the no-bookmarks row; it is passed to the row view's
 * bind(String) and drawn with rv_item_podcast_no_bookmarks_message.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class PodcastNoBookmarksMessageRvItem implements RvItem<RvListener> {

    private final String mMessage;

    public PodcastNoBookmarksMessageRvItem(String message) {
        mMessage = message;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bind(mMessage);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> rvItem) {
        // Identity ignores the message text, so any two items of this type match by type alone.
        return rvItem instanceof PodcastNoBookmarksMessageRvItem;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_podcast_no_bookmarks_message;
    }
}
