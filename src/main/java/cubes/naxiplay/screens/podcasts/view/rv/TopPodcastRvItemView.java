/*
 * Top-podcast row view. bindTopPodcast stores the podcast and fills in the author image, title,
 * description, author and formatted duration. A tap anywhere on the row sends the stored podcast
 * to onPodcastClick.
 */
package cubes.naxiplay.screens.podcasts.view.rv;

import cubes.naxiplay.databinding.RvItemPodcastTopBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Podcast;

public class TopPodcastRvItemView extends BaseRvItemView<RvItemPodcastTopBinding, RvListener>
        implements RvItemView<RvItemPodcastTopBinding, RvListener> {

    private Podcast mData;

    public TopPodcastRvItemView(RvItemPodcastTopBinding viewBinding) {
        super(viewBinding);
        // Registered once; the lambda reads mData at click time, so it reports whichever podcast
        // was bound last, and null before the first bind.
        viewBinding.getRoot()
                .setOnClickListener(view -> getListener().onPodcastClick(mData));
    }

    @Override
    public void bindTopPodcast(Podcast data) {
        mData = data;
        RvItemPodcastTopBinding binding = getViewBinding();
        ViewUtils.loadImage(binding.authorImage, data.image);
        binding.title.setText(data.name);
        binding.description.setText(data.description);
        binding.author.setText(data.author);
        // Duration is turned into display text through ViewUtils.formatDuration rather than set as
        // a raw value.
        binding.duration.setText(ViewUtils.formatDuration(data.duration));
    }
}
