/*
 * Wraps one station as a home-list row with the top-station layout, bound through bindStation.
 * Rows match by case-insensitive id and count as changed when their now-playing values are not
 * equal.
 */
package cubes.naxiplay.screens.home.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Station;

public class HomeTopStationRvItem implements RvItem<RvListener> {
    private final Station mData;

    public HomeTopStationRvItem(Station station) {
        mData = station;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bindStation(mData);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> item) {
        if (item instanceof HomeTopStationRvItem) {
            // Ids are compared ignoring case, so "t1" and "T1" name the same row.
            return ((HomeTopStationRvItem) item).mData.id.equalsIgnoreCase(mData.id);
        }
        return false;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> item) {
        // Only nowPlaying is compared, so a new song under the same id counts as changed while a
        // logo change does not.
        return ((HomeTopStationRvItem) item).mData.nowPlaying.equals(mData.nowPlaying);
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_top_station;
    }
}
