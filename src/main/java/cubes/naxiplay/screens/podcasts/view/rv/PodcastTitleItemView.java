/*
 * Row view that shows one title string in its title text field, with no click handling.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import cubes.naxiplay.databinding.RvItemPodcastTitleBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class PodcastTitleItemView extends BaseRvItemView<RvItemPodcastTitleBinding, RvListener>
        implements RvItemView<RvItemPodcastTitleBinding, RvListener> {

    public PodcastTitleItemView(RvItemPodcastTitleBinding viewBinding) {
        super(viewBinding);
    }

    @Override
    public void bind(String title) {
        // Called with the string stored in PodcastTitleRvItem. Overwriting the text on each bind
        // clears text left from a recycled row.
        getViewBinding().title.setText(title);
    }
}
