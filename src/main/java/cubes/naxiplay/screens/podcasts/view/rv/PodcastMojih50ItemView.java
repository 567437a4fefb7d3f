/*
 * Row view whose only behaviour is sending a tap on the mojih50 view to the listener's
 * onMojih50Click; it shows no data.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import cubes.naxiplay.databinding.RvItemPodcastMojih50Binding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class PodcastMojih50ItemView extends BaseRvItemView<RvItemPodcastMojih50Binding, RvListener>
        implements RvItemView<RvItemPodcastMojih50Binding, RvListener> {
    public PodcastMojih50ItemView(RvItemPodcastMojih50Binding viewBinding) {
        super(viewBinding);
        // The listener is looked up when the tap happens, not when the view is built.
        getViewBinding().mojih50.setOnClickListener(v -> getListener().onMojih50Click());
    }
}
