/*
 * Single podcast row view. bindPodcast stores the podcast and fills in the image, author and name.
 * A tap on the whole row sends the stored podcast to the listener's onPodcastClick.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import cubes.naxiplay.databinding.RvItemPodcastBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Podcast;

public class PodcastRvItemView extends BaseRvItemView<RvItemPodcastBinding, RvListener>
        implements RvItemView<RvItemPodcastBinding, RvListener> {

    /**
     * Set on each bind and read by the click handler, so a tap reports the podcast last bound to
     * this recycled view. Before the first bind it is null.
     */
    private Podcast mData;

    public PodcastRvItemView(RvItemPodcastBinding viewBinding) {
        super(viewBinding);

        // The handler is registered once and reads mData only when clicked, so it does not need
        // registering again on rebind.
        viewBinding.getRoot()
                .setOnClickListener(view -> getListener().onPodcastClick(mData));
    }

    @Override
    public void bindPodcast(Podcast data) {
        mData = data;
        RvItemPodcastBinding binding = getViewBinding();
        ViewUtils.loadImage(binding.image, data.image);
        binding.author.setText(data.author);
        binding.name.setText(data.name);
    }
}
