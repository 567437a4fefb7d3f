/*
 * Row view that shows one message string in its message text field and has no click handling.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import cubes.naxiplay.databinding.RvItemPodcastNoBookmarksMessageBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class PodcastNoBookmarksMessageItemView extends BaseRvItemView<RvItemPodcastNoBookmarksMessageBinding, RvListener>
        implements RvItemView<RvItemPodcastNoBookmarksMessageBinding, RvListener> {

    public PodcastNoBookmarksMessageItemView(RvItemPodcastNoBookmarksMessageBinding viewBinding) {
        super(viewBinding);
    }

    @Override
    public void bind(String message) {
        // Receives the string stored in PodcastNoBookmarksMessageRvItem. Setting it on each bind
        // replaces any text left from a recycled row.
        getViewBinding().message.setText(message);
    }
}
