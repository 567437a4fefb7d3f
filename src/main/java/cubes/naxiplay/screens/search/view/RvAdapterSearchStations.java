/*
 * Turns the station and podcast lists into one flat row list for the search results, diffing it
 * against the previous rows to update the list.
 */
package cubes.naxiplay.screens.search.view;

import androidx.recyclerview.widget.DiffUtil;

import cubes.naxiplay.screens.common.rv.BaseRvAdapter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.home.view.rv.HomeStationRvItem;
import cubes.naxiplay.screens.home.view.rv.HomeTitleItem;
import cubes.naxiplay.screens.search.view.rv.SearchPodcastRvItem;

import java.util.ArrayList;
import java.util.List;

import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.Station;

public class RvAdapterSearchStations extends BaseRvAdapter {

    public RvAdapterSearchStations(RvListener listener) {
        super(listener);
    }

    public void setData(List<Station> items, List<Podcast> podcasts) {
        List<RvItem<RvListener>> result = new ArrayList<>();
        // Each section gets its title row only when it has items, e.g. 2 stations and no podcasts
        // give 3 rows: one title and two stations.
        if (!items.isEmpty()) {
            result.add(new HomeTitleItem("Radio stanice"));
            items.forEach(i -> result.add(new HomeStationRvItem(i)));
        }
        if (!podcasts.isEmpty()) {
            result.add(new HomeTitleItem("Podkasti"));
            podcasts.forEach(i -> result.add(new SearchPodcastRvItem(i)));
        }
        // The diff must be taken against the old mList before it is replaced, then dispatched to
        // this adapter.
        DiffUtil.DiffResult diffResult = calculateDiff(mList, result);
        mList = result;
        diffResult.dispatchUpdatesTo(this);
    }
}
