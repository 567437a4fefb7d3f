/*
 * Data item holding a section title string, which is passed to bind(String) and laid out with
 * rv_item_podcast_title.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class PodcastTitleRvItem implements RvItem<RvListener> {

    private final String mTitle;

    public PodcastTitleRvItem(String title) {
        mTitle = title;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bind(mTitle);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> rvItem) {
        // Matches any other title item regardless of its text, so identity is by type only.
        return rvItem instanceof PodcastTitleRvItem;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_podcast_title;
    }
}
