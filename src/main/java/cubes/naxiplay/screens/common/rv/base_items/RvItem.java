/*
 * Contract for one adapter row: its layout id is also the view type, bind fills a created view,
 * and sameItem and sameContent decide the diff.
 */
package cubes.naxiplay.screens.common.rv.base_items;

import androidx.annotation.LayoutRes;
import androidx.viewbinding.ViewBinding;

public interface RvItem<Listener> {

    @LayoutRes
    int getLayout();

    void bind(RvItemView<? extends ViewBinding, Listener> rvItemView);

    boolean sameItem(RvItem<Listener> otherItem);

    default boolean sameContent(RvItem<Listener> otherItem) {
        // should evaluate to false when content has changed
        return true;
    }
}
