/*
 * Row view for a gift: bindGift shows the gift's image and name and remembers the gift, and a
 * click anywhere on the row reports that remembered gift to the listener.
 */
package cubes.naxiplay.screens.rewards.view.rv;

import cubes.naxiplay.databinding.RvItemGiftBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.data.source.remote.networking.model.Gift;

public class GiftRvItemView extends BaseRvItemView<RvItemGiftBinding, RvListener> implements RvItemView<RvItemGiftBinding, RvListener> {
    private Gift mData;
    public GiftRvItemView(RvItemGiftBinding binding) {
        super(binding);
        // The listener reads mData when the click happens, not when it is set, so a reused row
        // reports the gift bound last, and null before any bind.
        getViewBinding().getRoot().setOnClickListener(v -> getListener().onGiftClick(mData));

    }

    @Override
    public void bindGift(Gift data) {
        mData = data;
        RvItemGiftBinding binding = getViewBinding();

        ViewUtils.loadImage(binding.image,data.image);
        binding.title.setText(data.name);

    }
}
