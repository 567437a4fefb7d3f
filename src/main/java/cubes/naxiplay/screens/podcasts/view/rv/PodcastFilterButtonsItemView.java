/*
 * Row with three filter buttons: popular, latest and favorites. A tap reports the matching
 * PodcastFilter to the listener. bindPodcastFilterButtons paints the current filter's button blue
 * with white text and the other two white with black text. The row never recolours itself on a
 * tap; its colours change only when the item is bound again with a filter value.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import cubes.naxiplay.R;
import cubes.naxiplay.databinding.RvPodcastFilterButtonsBinding;
import cubes.naxiplay.screens.common.PodcastFilter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.common.Tools;

public class PodcastFilterButtonsItemView extends BaseRvItemView<RvPodcastFilterButtonsBinding, RvListener>
        implements RvItemView<RvPodcastFilterButtonsBinding, RvListener> {
    public PodcastFilterButtonsItemView(RvPodcastFilterButtonsBinding viewBinding) {
        super(viewBinding);
        // Each button passes a fixed enum constant. The listener is read at click time, so these
        // handlers stay valid when the view is rebound.
        getViewBinding().popular.setOnClickListener(v -> getListener().onPodcastFilterClick(PodcastFilter.POPULAR));
        getViewBinding().latest.setOnClickListener(v -> getListener().onPodcastFilterClick(PodcastFilter.LATEST));
        getViewBinding().favorites.setOnClickListener(v -> getListener().onPodcastFilterClick(PodcastFilter.FAVORITES));
    }

    @Override
    public void bindPodcastFilterButtons(PodcastFilter filter) {
        // Logs the filter name on every bind; because filter.name() is called here, a null filter
        // throws before any colour is set.
        Tools.log("bindPodcastFilterButtons(): FILTER: " + filter.name());
        RvPodcastFilterButtonsBinding binding = getViewBinding();
        MaterialButton latest = binding.latest;
        MaterialButton popular = binding.popular;
        MaterialButton favorites = binding.favorites;
        // Both tint lists are built from colour resources through the view's context on every
        // call, then shared by whichever buttons need them.
        ColorStateList blue = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.blue));
        ColorStateList white = ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white));
        // Every case sets all three buttons, so colours from an earlier bind of a recycled row are
        // always overwritten. For example, binding LATEST after POPULAR turns latest blue with
        // white text and resets popular to white with black text. A value with no case here leaves
        // the colours as they were.
        switch (filter) {
            case LATEST:
                latest.setBackgroundTintList(blue);
                latest.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                popular.setBackgroundTintList(white);
                popular.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                favorites.setBackgroundTintList(white);
                favorites.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                break;
            case POPULAR:
                latest.setBackgroundTintList(white);
                latest.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                popular.setBackgroundTintList(blue);
                popular.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                favorites.setBackgroundTintList(white);
                favorites.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                break;
            case FAVORITES:
                latest.setBackgroundTintList(white);
                latest.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                popular.setBackgroundTintList(white);
                popular.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                favorites.setBackgroundTintList(blue);
                favorites.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
        }
    }
}
