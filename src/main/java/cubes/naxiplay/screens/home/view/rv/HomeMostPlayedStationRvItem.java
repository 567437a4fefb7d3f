/*
 * Wraps one Station as a home-list row that uses the most-played layout and hands it to the row
 * view through bindStation. Rows match when their station ids match, and a matched row is never
 * reported as having changed content.
 */
package cubes.naxiplay.screens.home.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Station;

public class HomeMostPlayedStationRvItem implements RvItem<RvListener> {
    /**
     * The station this row stands for; its id is the row's identity.
     */
    private Station mData;

    public HomeMostPlayedStationRvItem(Station station) {
        mData = station;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> itemView) {
        itemView.bindStation(mData);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> item) {
        if (item instanceof HomeMostPlayedStationRvItem) {
            // Ids are compared ignoring case, so "a7" and "A7" name the same row.
            return ((HomeMostPlayedStationRvItem) item).mData.id.equalsIgnoreCase(mData.id);
        }
        return false;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> item) {
        // Returns true for every pair, so only a change of id makes two most-played rows differ.
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_most_played;
    }
}
