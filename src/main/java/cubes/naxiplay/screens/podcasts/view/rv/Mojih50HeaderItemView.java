/*
 * Header row view whose only behaviour is forwarding a tap on the back control to the listener's
 * onBackClick; it shows no data.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import cubes.naxiplay.databinding.RvItemMojih50HeaderBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class Mojih50HeaderItemView extends BaseRvItemView<RvItemMojih50HeaderBinding, RvListener>
        implements RvItemView<RvItemMojih50HeaderBinding, RvListener> {
    public Mojih50HeaderItemView(RvItemMojih50HeaderBinding viewBinding) {
        super(viewBinding);
        // The listener is fetched inside the lambda, so the tap goes to whichever listener is set
        // when the click happens, not the one at construction.
        getViewBinding().back.setOnClickListener(v -> getListener().onBackClick());
    }
}
