/*
 * Feeds a RecyclerView with one HomeMostPlayedStationRvItem per station, in input order, applying
 * changes through a DiffUtil diff of the old and new item lists.
 */
package cubes.naxiplay.screens.home.view;

import androidx.recyclerview.widget.DiffUtil;

import cubes.naxiplay.screens.common.rv.BaseRvAdapter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.home.view.rv.HomeMostPlayedStationRvItem;

import java.util.ArrayList;
import java.util.List;

import naxi.core.domain.model.Station;

public class RvAdapterMostPlayed extends BaseRvAdapter {
    public RvAdapterMostPlayed(RvListener rvListener) {
        super(rvListener);
    }

    public void setData(List<Station> data) {
        List items = new ArrayList<>();
        data.stream()
                .map(HomeMostPlayedStationRvItem::new)
                .forEach(items::add);

        // An empty input leaves the new list empty, so the diff removes every old row.
        final DiffUtil.DiffResult result = calculateDiff(mList, items);

        mList = items;
        result.dispatchUpdatesTo(this);
    }
}
