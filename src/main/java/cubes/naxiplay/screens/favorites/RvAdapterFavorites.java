package cubes.naxiplay.screens.favorites;

import androidx.recyclerview.widget.DiffUtil;

import cubes.naxiplay.screens.common.rv.BaseRvAdapter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.favorites.rv.SectionFavoritesStationRvItem;
import cubes.naxiplay.screens.favorites.rv.SongRvItem;
import cubes.naxiplay.screens.home.view.rv.HomeTitleItem;

import java.util.ArrayList;
import java.util.List;

import naxi.core.data.source.local.model.Song;
import naxi.core.domain.model.Station;

/**
 * Outer list of the favorites screen. The stations go into one horizontal section row, the songs
 * one row each.
 */
public class RvAdapterFavorites extends BaseRvAdapter {

    public RvAdapterFavorites(RvListener listener) {
        super(listener);
    }

    /**
     * A section and its title appear only when that list has items, so either list may be empty.
     */
    public void setData(List<Station> stations, List<Song> songs) {
        List<RvItem<RvListener>> result = new ArrayList<>();
        if (!stations.isEmpty()) {
            result.add(new HomeTitleItem("Sačuvane stanice"));
            result.add(new SectionFavoritesStationRvItem(stations));
        }
        if (!songs.isEmpty()) {
            result.add(new HomeTitleItem("Sačuvane pesme"));
            songs.forEach(song -> result.add(new SongRvItem(song)));
        }
        // Diffed against the old list before mList is replaced.
        DiffUtil.DiffResult diffResult = calculateDiff(mList, result);
        mList = result;
        diffResult.dispatchUpdatesTo(this);
    }
}
