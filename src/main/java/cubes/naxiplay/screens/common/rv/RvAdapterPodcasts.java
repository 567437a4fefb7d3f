/*
 * Turns a list of Podcast models into PodcastRvItem rows, diffs them against the current rows and
 * swaps them in.
 */
package cubes.naxiplay.screens.common.rv;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastRvItem;

import java.util.List;
import java.util.stream.Collectors;

import naxi.core.domain.model.Podcast;

public class RvAdapterPodcasts extends BaseRvAdapter {

    public RvAdapterPodcasts(RvListener listener) {
        super(listener);
    }

    public void setData(@NonNull List<Podcast> data) {
        List<RvItem<RvListener>> newList = data.stream()
                .map(item -> new PodcastRvItem(item))
                .collect(Collectors.toList());

        // The diff must be taken before mList is replaced, since it compares the old list with the
        // new one.
        DiffUtil.DiffResult diff = calculateDiff(mList, newList);

        // Assigned before dispatching, so that getItemCount and binding see the new rows when the
        // updates run.
        this.mList = newList;

        diff.dispatchUpdatesTo(this);
        notifyDataSetChanged();
    }

}
