/*
 * Binds a favorite station row by storing the station and loading the logo that matches the
 * current theme into the image view. A click on the root view reports the bound station to the
 * listener with the FAVORITES station type.
 */
package cubes.naxiplay.screens.favorites.rv;

import cubes.naxiplay.databinding.RvItemFavoriteStationBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.common.Const;
import naxi.core.common.Theme;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

public class FavoriteStationRvItemView
        extends BaseRvItemView<RvItemFavoriteStationBinding, RvListener>
        implements RvItemView<RvItemFavoriteStationBinding, RvListener> {

    private Station mData;

    public FavoriteStationRvItemView(RvItemFavoriteStationBinding binding) {
        super(binding);
        // The click handler reads mData when the click happens, so a rebound view reports its
        // newest station and not the one present when the handler was set.
        binding.getRoot().setOnClickListener(v -> getListener().onStationClick(mData, StationType.FAVORITES));
    }

    @Override
    public void bindFavoriteStation(Station station) {
        mData = station;
        RvItemFavoriteStationBinding binding = getViewBinding();

        if (Const.theme == Theme.DARK) {
            ViewUtils.loadImage(binding.image, station.logoDark);
        } else {
            ViewUtils.loadImage(binding.image, station.logo);
        }
    }
}
