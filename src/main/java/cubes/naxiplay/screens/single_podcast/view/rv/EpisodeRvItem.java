/*
 * Wraps one Episode as a recycler-list item. It hands the episode to the item view for binding,
 * lets the diffing logic recognise the same episode by id, and reports a content change only when
 * the active, playing or progress state differs.
 */
package cubes.naxiplay.screens.single_podcast.view.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.domain.model.Episode;

public class EpisodeRvItem implements RvItem<RvListener> {
    private final Episode data;

    public EpisodeRvItem(Episode data) {
        this.data = data;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> view) {
        view.bindEpisode(data);
    }

    @Override
    public boolean sameItem(RvItem<RvListener> item) {
        // Rows match by episode id alone, and an item of any other type never matches.
        if (item instanceof EpisodeRvItem)
            return ((EpisodeRvItem) item).data.id.equals(this.data.id);

        return false;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> item) {
        if (item instanceof EpisodeRvItem) {
            Episode itemData = ((EpisodeRvItem) item).data;
            // Name and duration are not compared, so a change to them alone does not count as
            // changed content.
            return this.data.currentActive == itemData.currentActive &&
                    this.data.isPlaying == itemData.isPlaying &&
                    this.data.progress == itemData.progress;
        }
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_episode;
    }
}
