/*
 * Feeds a RecyclerView with one HomeFmStationRvItem per station, in input order, applying changes
 * through a DiffUtil diff of the old and new item lists.
 */
package cubes.naxiplay.screens.home.view;

import androidx.recyclerview.widget.DiffUtil;

import cubes.naxiplay.screens.common.rv.BaseRvAdapter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.home.view.rv.HomeFmStationRvItem;

import java.util.ArrayList;
import java.util.List;

import naxi.core.domain.model.Station;

public class RvAdapterFmStations extends BaseRvAdapter {
    public RvAdapterFmStations(RvListener rvListener) {
        super(rvListener);
    }

    public void setData(List<Station> data) {
        List items = new ArrayList<>();
        data.stream()
                .map(HomeFmStationRvItem::new)
                .forEach(items::add);

        final DiffUtil.DiffResult result = calculateDiff(mList, items);

        // mList is replaced before dispatch so the adapter already reports the new items when the
        // change notifications arrive.
        mList = items;
        result.dispatchUpdatesTo(this);
    }
}
