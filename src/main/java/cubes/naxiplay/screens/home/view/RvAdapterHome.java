/*
 * Turns the station list into the home screen's mixed rows: a top row, an FM section, an optional
 * most played section with its title, and a titled flat list of digital stations. The whole item
 * list is rebuilt on each call and applied to the RecyclerView through a DiffUtil diff against the
 * previous one.
 */
package cubes.naxiplay.screens.home.view;

import androidx.recyclerview.widget.DiffUtil;

import cubes.naxiplay.screens.common.rv.BaseRvAdapter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.home.view.rv.HomeSectionFmStationRvItem;
import cubes.naxiplay.screens.home.view.rv.HomeSectionMostPlayedStationsRvItem;
import cubes.naxiplay.screens.home.view.rv.HomeStationRvItem;
import cubes.naxiplay.screens.home.view.rv.HomeTitleItem;
import cubes.naxiplay.screens.home.view.rv.HomeTopStationRvItem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import naxi.core.common.StationListUtils;
import naxi.core.domain.model.Station;

public class RvAdapterHome extends BaseRvAdapter {
    public RvAdapterHome(RvListener rvListener) {
        super(rvListener);
    }

    public void setData(List<Station> data) {
        List items = new ArrayList<>();
        // Top station - first FM station
        List<Station> allFmStations = StationListUtils.getFMStations(data);
        // The first FM station gets its own top row; with no FM stations this row is left out.
        Station topStation = allFmStations.isEmpty() ? null : allFmStations.get(0);
        if (topStation != null)
            items.add(new HomeTopStationRvItem(topStation));

        // FM stations (besides top station)
        List<Station> fmStations = StationListUtils.getFMStations(data).stream()
                .skip(1)
                .collect(Collectors.toList());
        if (!fmStations.isEmpty())
            items.add(new HomeSectionFmStationRvItem(fmStations));


        List<Station> playedStations = StationListUtils.getMostPlayedStations(data);
        if (!playedStations.isEmpty()) {
            // Title - Najčešće slušane
            items.add(new HomeTitleItem("Najčešće slušane"));

            // Most played stations
            items.add(new HomeSectionMostPlayedStationsRvItem(playedStations));
        }


        // Title - Sve radio stanice
        items.add(new HomeTitleItem("Sve radio stanice"));

        // All other stations
        StationListUtils.getDigitalStations(data)
                .forEach(station -> items.add(new HomeStationRvItem(station)));


        // Example: FM stations A, B, C, none most played, and digital D, E give five items: top A,
        // a section with B and C, the title, then D and E.
        final DiffUtil.DiffResult result = calculateDiff(mList, items);

        mList = items;
        result.dispatchUpdatesTo(this);
    }
}
