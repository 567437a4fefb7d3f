/*
 * Shows episodes in a RecyclerView by wrapping each in an EpisodeRvItem and moving from the
 * previous rows to the new ones with DiffUtil, using the items' own sameItem and sameContent
 * checks.
 */
package cubes.naxiplay.screens.single_podcast.view;

import androidx.recyclerview.widget.DiffUtil;

import cubes.naxiplay.screens.common.rv.BaseRvAdapter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.single_podcast.view.rv.EpisodeRvItem;

import java.util.List;
import java.util.stream.Collectors;

import naxi.core.domain.model.Episode;

public class RvAdapterEpisodes extends BaseRvAdapter {

    public RvAdapterEpisodes(RvListener listener) {
        super(listener);
    }

    public void setData(List<Episode> episodes) {
        List<RvItem<RvListener>> newRvList = episodes.stream().map(EpisodeRvItem::new).collect(Collectors.toList());
        // The diff is computed while mList still holds the old rows. mList is swapped only
        // afterwards and before dispatch, so the adapter already reports the new size when
        // notified.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return mList.size();
            }

            @Override
            public int getNewListSize() {
                return newRvList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return mList.get(oldItemPosition).sameItem(newRvList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return mList.get(oldItemPosition).sameContent(newRvList.get(newItemPosition));
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                // A non-null payload marks each changed row as a partial update, which lets the
                // default item animator keep the same view holder instead of crossfading.
                return new Object();
            }
        });
        mList = newRvList;
        result.dispatchUpdatesTo(this);
    }
}
