/*
 * Puts a heading string into the title text view of a title row; it sets no click handling.
 */
package cubes.naxiplay.screens.home.view.rv;

import cubes.naxiplay.databinding.RvItemTitleBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

public class HomeTitleRvItemView extends BaseRvItemView<RvItemTitleBinding, RvListener>
        implements RvItemView<RvItemTitleBinding, RvListener> {
    public HomeTitleRvItemView(RvItemTitleBinding b) {
        super(b);
    }

    @Override
    public void bind(String item) {
        RvItemTitleBinding b = getViewBinding();
        // Runs on every bind, so a recycled row shows the latest title.
        b.title.setText(item);
    }
}
