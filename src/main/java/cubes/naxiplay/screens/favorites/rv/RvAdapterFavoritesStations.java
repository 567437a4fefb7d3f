/*
 * Turns a list of stations into favorite-station rows and swaps them into the adapter, dispatching
 * only the computed differences.
 */
package cubes.naxiplay.screens.favorites.rv;

import androidx.recyclerview.widget.DiffUtil;

import cubes.naxiplay.screens.common.rv.BaseRvAdapter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;

import java.util.ArrayList;
import java.util.List;

import naxi.core.domain.model.Station;

public class RvAdapterFavoritesStations extends BaseRvAdapter {

    public RvAdapterFavoritesStations(RvListener listener) {
        super(listener);
    }

    public void setData(List<Station> stations) {
        List<RvItem<RvListener>> newList = new ArrayList<>();

        stations.stream()
                .map(FavoriteStationRvItem::new)
                .forEach(newList::add);

        //Replacing old list with new one
        DiffUtil.DiffResult result = calculateDiff(mList, newList);
        // The diff is computed against the old mList before it is replaced; assigning mList first
        // would compare the new list with itself and dispatch no updates.
        mList = newList;
        result.dispatchUpdatesTo(this);
    }

}
