/*
 * Wraps one Comment as a row of the comment list; sameItem and sameContent feed the adapter's
 * diff, and bind passes the comment to the row view.
 */
package cubes.naxiplay.screens.single_reward.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import java.util.Objects;

import naxi.core.data.source.remote.networking.model.Comment;

/**
 * One comment row. Rows are the same item when the comment ids match.
 */
public class CommentRvItem implements RvItem<RvListener> {
    private final Comment mData;

    public CommentRvItem(Comment comment) {
        mData = comment;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> view) {
        // The second argument is always false for comment rows.
        view.bindComment(mData, false);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> item) {
        if (item instanceof CommentRvItem) {
            // Objects.equals makes two comments with null ids count as the same item.
            return Objects.equals(((CommentRvItem) item).mData.id, mData.id);
        }
        return false;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> item) {
        if (item instanceof CommentRvItem) {
            CommentRvItem other = (CommentRvItem) item;
            // Time is not compared, so a comment whose only change is its time keeps its row
            // without a rebind.
            return Objects.equals(other.mData.message, mData.message) &&
                    Objects.equals(other.mData.name, mData.name);
        }
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_comment;
    }
}
