/*
 * Fills one comment row from a Comment: the name gives both the initials badge and the name text,
 * the message is shown as is, and the time is formatted relative through ViewUtils.
 */
package cubes.naxiplay.screens.single_reward.view.rv;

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

    @Override
    public void bindComment(Comment comment, boolean episodePlaying) {
        // The binding is the one the row was built with; this method only sets text and keeps no
        // state.
        RvItemCommentBinding binding = getViewBinding();
        binding.nameInitials.setText(ViewUtils.getInitials(comment.name));
        binding.name.setText(comment.name);
        binding.message.setText(comment.message);
        binding.time.setText(ViewUtils.getFormattedTimeAgo(comment.time));
    }
}
