/*
 * Holds the whole list of most-played stations as one home-list row and passes it to the row view
 * through bindStationSection. Any two such rows count as the same item, so the section has one
 * identity. Their content differs only when the ordered list of station ids differs.
 */
package cubes.naxiplay.screens.home.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import java.util.List;

import naxi.core.domain.model.Station;

public class HomeSectionMostPlayedStationsRvItem implements RvItem<RvListener> {
    /**
     * The stations shown by the nested horizontal list, in display order.
     */
    private final List<Station> mData;

    public HomeSectionMostPlayedStationsRvItem(List<Station> list) {
        mData = list;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bindStationSection(mData);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> item) {
        // Every most-played section row matches every other, whatever stations it holds.
        return item instanceof HomeSectionMostPlayedStationsRvItem;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> item) {
        if (item instanceof HomeSectionMostPlayedStationsRvItem) {
            HomeSectionMostPlayedStationsRvItem other = (HomeSectionMostPlayedStationsRvItem) item;

            // A size mismatch ends the check before the loop, which also keeps other.mData.get(i)
            // within range.
            if (mData.size() != other.mData.size()) return false;

            for (int i = 0; i < mData.size(); i++) {
                Station item1 = mData.get(i);
                Station item2 = other.mData.get(i);

                // Ids are compared case-sensitively and in order: [X, Y] against [Y, X] counts as
                // a change, unlike the case-insensitive identity check used for single station
                // rows.
                if (!item1.id.equals(item2.id)) return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_home_section_most_played;
    }
}
