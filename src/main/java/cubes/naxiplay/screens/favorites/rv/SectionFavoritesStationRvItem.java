/*
 * Represents the whole list of favorite stations as one row of an outer list, bound through
 * bindStationSection. Any two section items count as the same item, and their content matches only
 * when both lists hold the same station ids in the same order.
 */
package cubes.naxiplay.screens.favorites.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import java.util.List;
import java.util.Objects;

import naxi.core.domain.model.Station;

public class SectionFavoritesStationRvItem implements RvItem<RvListener> {

    private List<Station> mData;

    public SectionFavoritesStationRvItem(List<Station> data) {
        mData = data;
    }

    @Override
    public boolean sameItem(RvItem<RvListener> item) {
        return item instanceof SectionFavoritesStationRvItem;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> item) {
        if (item instanceof SectionFavoritesStationRvItem) {
            SectionFavoritesStationRvItem other = (SectionFavoritesStationRvItem) item;
            // Lists of different length differ at once; equal lengths are then compared position
            // by position, so stations [A, B] and [B, A] count as different content.
            if (mData.size() != other.mData.size()) return false;

            for (int i = 0; i < mData.size(); i++) {
                Station station1 = mData.get(i);
                Station station2 = other.mData.get(i);

                // Objects.equals compares ids case-sensitively and treats two null ids as equal,
                // unlike the case-insensitive id match of the single station rows.
                if (!Objects.equals(station1.id, station2.id)) return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_section_favorites_stations;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> view) {
        view.bindStationSection(mData);
    }

}
