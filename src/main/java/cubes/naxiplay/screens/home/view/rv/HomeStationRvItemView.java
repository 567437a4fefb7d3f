/*
 * Fills a digital station row: it sizes the logo for phone or tablet and for the station's
 * large-image flag, loads the logo for the current theme, and shows the artist and song now
 * playing. Taps report the last bound station as a DIGITAL click.
 */
package cubes.naxiplay.screens.home.view.rv;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.LinearLayout;

import cubes.naxiplay.databinding.RvItemStationBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.common.Const;
import naxi.core.common.Theme;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

public class HomeStationRvItemView extends BaseRvItemView<RvItemStationBinding, RvListener>
        implements RvItemView<RvItemStationBinding, RvListener> {
    private Station mData;
    /**
     * Kept so isTablet can reach the context.
     */
    private RvItemStationBinding mBinding;

    public HomeStationRvItemView(RvItemStationBinding b) {
        super(b);

        mBinding = b;

        // mData is read at tap time, so the click reports the station bound last; it is null
        // before the first bind.
        b.getRoot().setOnClickListener(view -> getListener().onStationClick(mData, StationType.DIGITAL));
    }

    @Override
    public void bindStation(Station item) {
        mData = item;

        RvItemStationBinding b = getViewBinding();

        // Size is recomputed on every bind because a recycled row may have shown a station with a
        // different isLargeImage flag.
        setImageViewSize(item, b);

        if (Const.theme == Theme.DARK) {
            ViewUtils.loadImage(b.image, item.logoDark);
        } else {
            ViewUtils.loadImage(b.image, item.logo);
        }

        // nowPlaying is read without a check, so a bound station must have it set.
        b.artist.setText(item.nowPlaying.artist);
        // Selecting the text views lets them run a marquee when their layout asks for one; an
        // unselected TextView does not scroll.
        b.artist.setSelected(true);
        b.title.setText(item.nowPlaying.song);
        b.title.setSelected(true);
    }

    /**
     * Counts the large and xlarge screen-size buckets as tablets; small and normal count as
     * phones.
     */
    private boolean isTablet() {
        int screenSize = mBinding.getRoot().getContext().getResources()
                .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    private void setImageViewSize(Station station, RvItemStationBinding b) {
        int widthDp;
        int heightDp;

        if (isTablet()) {
            // Tablets use 180x120 dp for large images and 120x120 otherwise; phones use 110x80 or
            // 80x80.
            widthDp = station.isLargeImage ? 180 : 120;
            heightDp = 120;
        } else {
            widthDp = station.isLargeImage ? 110 : 80;
            heightDp = 80;
        }

        // Convert the dp sizes to pixels
        int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
                b.getRoot().getContext().getResources().getDisplayMetrics());

        int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                b.getRoot().getContext().getResources().getDisplayMetrics());

        // Reuse the image's existing LinearLayout.LayoutParams
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) b.image.getLayoutParams();
        // The int casts truncate: 110 dp at density 2.625 is 288.75 px, stored here as 288; the
        // earlier cast needs the image's parent to be a LinearLayout.
        layoutParams.width = widthPx;
        layoutParams.height = heightPx;


        // Set the updated LayoutParams on the ImageView
        b.image.setLayoutParams(layoutParams);
    }
}
