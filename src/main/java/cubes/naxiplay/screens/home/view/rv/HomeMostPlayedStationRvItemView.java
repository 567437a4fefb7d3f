/*
 * Shows a most-played station's logo in a row and reports taps as MOST_PLAYED station clicks.
 * bindStation stores the station, and the click listener set once in the constructor reads that
 * stored value when the row is tapped.
 */
package cubes.naxiplay.screens.home.view.rv;

import cubes.naxiplay.databinding.RvItemMostPlayedBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.common.Const;
import naxi.core.common.Theme;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

public class HomeMostPlayedStationRvItemView extends BaseRvItemView<RvItemMostPlayedBinding, RvListener>
        implements RvItemView<RvItemMostPlayedBinding, RvListener> {
    /**
     * The station from the most recent bind; the click listener reads it.
     */
    private Station mData;

    public HomeMostPlayedStationRvItemView(RvItemMostPlayedBinding b) {
        super(b);
        // mData is read at tap time, so a recycled row reports the station it shows now; it is
        // null before the first bind.
        b.getRoot().setOnClickListener(view -> getListener().onStationClick(mData, StationType.MOST_PLAYED));
    }

    @Override
    public void bindStation(Station item) {
        mData = item;
        RvItemMostPlayedBinding b = getViewBinding();
        // The logo variant is picked from the theme at bind time, so switching themes needs a
        // rebind to take effect.
        if (Const.theme == Theme.DARK) {
            ViewUtils.loadImage(b.image, mData.logoDark);
        } else {
            ViewUtils.loadImage(b.image, mData.logo);
        }
    }
}
