/*
 * Row view showing two podcast cards side by side, where the second is optional. bindTwoPodcasts
 * stores both podcasts, fills each card through the private bind helper, and shows or hides the
 * second card. A tap on a visible card sends its podcast to onPodcastClick.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import android.view.View;

import cubes.naxiplay.databinding.RvItemPodcastBinding;
import cubes.naxiplay.databinding.RvPodcastTwoItemSectionBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Podcast;

public class PodcastTwoItemView extends BaseRvItemView<RvPodcastTwoItemSectionBinding, RvListener>
        implements RvItemView<RvPodcastTwoItemSectionBinding, RvListener> {

    private Podcast mData1;
    private Podcast mData2;

    public PodcastTwoItemView(RvPodcastTwoItemSectionBinding viewBinding) {
        super(viewBinding);

        // The first card's handler is registered once and reads mData1 at click time; the first
        // card is filled on every bind.
        viewBinding.podcast1.getRoot()
                .setOnClickListener(view -> getListener().onPodcastClick(mData1));
    }

    @Override
    public void bindTwoPodcasts(Podcast data1, Podcast data2) {
        mData1 = data1;
        mData2 = data2;
        RvPodcastTwoItemSectionBinding binding = getViewBinding();
        bind(binding.podcast1, mData1);
        // The second card's listener is set again on each bind because an earlier bind with no
        // second podcast may have cleared it.
        if (mData2 != null) {
            bind(binding.podcast2, mData2);
            binding.podcast2.getRoot().setVisibility(View.VISIBLE);
            binding.podcast2.getRoot().setOnClickListener(view -> getListener().onPodcastClick(mData2));
        } else {
            // INVISIBLE keeps the card's space in the layout, so the first card stays where it is
            // in a full row. Removing the listener stops taps on the hidden area.
            binding.podcast2.getRoot().setVisibility(View.INVISIBLE);
            binding.podcast2.getRoot().setOnClickListener(null);
        }
    }

    /**
     * Fills one card's image, author and name; both cards use it, so they render the same way.
     */
    private void bind(RvItemPodcastBinding binding, Podcast podcast) {
        ViewUtils.loadImage(binding.image, podcast.image);
        binding.author.setText(podcast.author);
        binding.name.setText(podcast.name);
    }
}
