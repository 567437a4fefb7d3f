/*
 * Fills one search result row with a podcast's image, author and title, and reports a tap on the
 * row to the list listener as a podcast click. bindPodcast stores the podcast it draws so the
 * click handler can pass it on.
 */
package cubes.naxiplay.screens.search.view.rv;

import cubes.naxiplay.databinding.RvItemSearchPodcastBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Podcast;

public class SearchPodcastRvItemView extends BaseRvItemView<RvItemSearchPodcastBinding, RvListener> implements RvItemView<RvItemSearchPodcastBinding, RvListener> {

    private RvItemSearchPodcastBinding mBinding;

    private Podcast mData;

    public SearchPodcastRvItemView(RvItemSearchPodcastBinding binding) {
        super(binding);
        mBinding = binding;
        // The lambda reads mData when the tap happens, not when the listener is set, so a reused
        // row reports the podcast bound to it last.
        mBinding.getRoot().setOnClickListener(v -> getListener().onPodcastClick(mData));
    }

    @Override
    public void bindPodcast(Podcast data) {
        mData = data;
        RvItemSearchPodcastBinding binding = getViewBinding();

        ViewUtils.loadImage(binding.image, data.image);
        binding.artist.setText(data.author);
        binding.artist.setSelected(true);
        binding.title.setText(data.name);
        binding.title.setSelected(true);
    }
}
