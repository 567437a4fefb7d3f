/*
 * Row view that shows a single description string in its description text field; it has no click
 * handling.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import cubes.naxiplay.databinding.RvItemPodcastDescriptionBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class PodcastDescriptionItemView extends BaseRvItemView<RvItemPodcastDescriptionBinding, RvListener>
        implements RvItemView<RvItemPodcastDescriptionBinding, RvListener> {

    public PodcastDescriptionItemView(RvItemPodcastDescriptionBinding viewBinding) {
        super(viewBinding);
    }

    @Override
    public void bind(String description) {
        // Called through PodcastDescriptionRvItem.bind with its stored string. Each call
        // overwrites any text left from an earlier bind of a recycled row.
        getViewBinding().description.setText(description);
    }
}
