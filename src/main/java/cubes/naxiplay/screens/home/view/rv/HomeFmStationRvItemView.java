/*
 * Shows an FM station's logo in a row and reports taps on the row as FM station clicks.
 * bindFmStation stores the station, and the click listener set once in the constructor reads it
 * when a tap happens.
 */
package cubes.naxiplay.screens.home.view.rv;

import cubes.naxiplay.databinding.RvItemFmStationBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.common.Const;
import naxi.core.common.Theme;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

public class HomeFmStationRvItemView extends BaseRvItemView<RvItemFmStationBinding, RvListener>
        implements RvItemView<RvItemFmStationBinding, RvListener> {
    /**
     * The station from the most recent bind; the click listener reads it.
     */
    private Station mData;

    public HomeFmStationRvItemView(RvItemFmStationBinding b) {
        super(b);
        // The lambda reads mData at tap time, so it reports whichever station was bound last; it
        // is null until the first bind.
        b.getRoot().setOnClickListener(view -> getListener().onStationClick(mData, StationType.FM));
    }

    @Override
    public void bindFmStation(Station item) {
        mData = item;
        RvItemFmStationBinding b = getViewBinding();
        // The theme is read when the row is bound, so a theme change shows only after the row is
        // bound again.
        if (Const.theme == Theme.DARK) {
            ViewUtils.loadImage(b.image, mData.logoDark);
        } else {
            ViewUtils.loadImage(b.image, mData.logo);
        }
    }
}
