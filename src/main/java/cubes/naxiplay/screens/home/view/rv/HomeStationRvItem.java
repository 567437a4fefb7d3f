/*
 * Wraps one digital station as a home-list row with the station layout, bound through bindStation.
 * Rows match by case-insensitive id. A matched row counts as changed only when its now-playing
 * value differs, so a new song on the same station marks a content change.
 */
package cubes.naxiplay.screens.home.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Station;

public class HomeStationRvItem implements RvItem<RvListener> {
    private final Station mData;

    public HomeStationRvItem(Station station) {
        mData = station;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bindStation(mData);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> item) {
        if (item instanceof HomeStationRvItem) {
            // Ids are compared ignoring case, so "d3" and "D3" name the same row.
            return ((HomeStationRvItem) item).mData.id.equalsIgnoreCase(mData.id);
        }
        return false;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> item) {
        if (item instanceof HomeStationRvItem) {
            // Only nowPlaying is compared, so a new logo or isLargeImage value under the same id
            // is not seen as a change.
            return ((HomeStationRvItem) item).mData.nowPlaying.equals(mData.nowPlaying);
        }
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_station;
    }
}
