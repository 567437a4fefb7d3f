/*
 * Comment list of the gift screen: each setData builds a fresh list of CommentRvItem rows and
 * diffs it against the current one, so only rows whose id or text changed are updated.
 */
package cubes.naxiplay.screens.single_reward.view;

import androidx.recyclerview.widget.DiffUtil;

import cubes.naxiplay.screens.common.rv.BaseRvAdapter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.single_reward.view.rv.CommentRvItem;

import java.util.ArrayList;
import java.util.List;

import naxi.core.data.source.remote.networking.model.Comment;

public class RvAdapterComments extends BaseRvAdapter {

    public RvAdapterComments(RvListener listener) {
        super(listener);
    }

    /**
     * One row per comment, in the given order.
     */
    public void setData(List<Comment> comments) {
        List<RvItem<RvListener>> result = new ArrayList<>();
        for (Comment comment : comments) {
            result.add(new CommentRvItem(comment));
        }
        // Diffed against the old list before mList is replaced.
        DiffUtil.DiffResult diffResult = calculateDiff(mList, result);
        // mList must hold the new rows before dispatching, because the dispatched updates make the
        // RecyclerView read rows from it.
        mList = result;
        diffResult.dispatchUpdatesTo(this);
    }
}
