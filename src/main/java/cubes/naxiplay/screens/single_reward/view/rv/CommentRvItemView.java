package cubes.naxiplay.screens.single_reward.view.rv;

import android.view.View;

import cubes.naxiplay.databinding.RvItemCommentBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.data.source.remote.networking.model.Comment;

public class CommentRvItemView extends BaseRvItemView<RvItemCommentBinding, RvListener>
        implements RvItemView<RvItemCommentBinding, RvListener> {

    public CommentRvItemView(RvItemCommentBinding binding) {
        super(binding);
    }

    /**
     * The second argument tells the last row, which draws no separator line below it.
     */
    @Override
    public void bindComment(Comment comment, boolean lastItem) {
        RvItemCommentBinding binding = getViewBinding();
        binding.nameInitials.setText(ViewUtils.getInitials(comment.name));
        binding.name.setText(comment.name);
        binding.comment.setText(comment.message);
        binding.time.setText(ViewUtils.getFormattedTimeAgo(comment.time));
        binding.line.setVisibility(lastItem ? View.GONE : View.VISIBLE);
    }
}
