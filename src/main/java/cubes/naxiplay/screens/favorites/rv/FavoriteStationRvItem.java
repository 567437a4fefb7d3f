/*
 * Wraps one favorite station as a list row that uses the favorite-station layout and passes the
 * station to the view's bindFavoriteStation when bound. Two rows count as the same item when their
 * station ids match without regard to case.
 */
package cubes.naxiplay.screens.favorites.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Station;

public class FavoriteStationRvItem implements RvItem<RvListener> {
    private Station mData;

    public FavoriteStationRvItem(Station station) {
        this.mData = station;
    }

    @Override
    public boolean sameItem(RvItem<RvListener> item) {
        if (item instanceof FavoriteStationRvItem) {
            return ((FavoriteStationRvItem) item).mData.id.equalsIgnoreCase(mData.id);
        }
        return false;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> item) {
        // Returns true for any argument, even one of another type, so only sameItem tells two
        // station rows apart.
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_favorite_station;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> view) {
        view.bindFavoriteStation(mData);
    }

}
