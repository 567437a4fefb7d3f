/*
 * Holds the whole list of FM stations as one home-list row and passes it to the row view through
 * bindStationSection. Any two such rows count as the same item, so the section has one identity.
 * Their content differs only when the ordered list of station ids differs.
 */
package cubes.naxiplay.screens.home.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import java.util.List;

import naxi.core.domain.model.Station;

public class HomeSectionFmStationRvItem implements RvItem<RvListener> {
    /**
     * The stations shown by the nested horizontal list, in display order.
     */
    private final List<Station> mData;

    public HomeSectionFmStationRvItem(List<Station> list) {
        mData = list;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bindStationSection(mData);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> item) {
        // Every FM section row matches every other, whatever stations it holds.
        return item instanceof HomeSectionFmStationRvItem;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> item) {
        if (item instanceof HomeSectionFmStationRvItem) {
            HomeSectionFmStationRvItem other = (HomeSectionFmStationRvItem) item;

            // A size mismatch ends the check before the loop, which also keeps other.mData.get(i)
            // within range.
            if (mData.size() != other.mData.size()) return false;

            for (int i = 0; i < mData.size(); i++) {
                Station item1 = mData.get(i);
                Station item2 = other.mData.get(i);

                // Ids are compared case-sensitively and in order: [A, B] against [B, A] counts as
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
        return R.layout.rv_home_section_fm_stations;
    }
}
