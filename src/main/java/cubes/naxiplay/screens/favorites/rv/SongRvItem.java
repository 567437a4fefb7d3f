/*
 * Wraps one favorite song as a list row using the song layout and binds it through bindSong. Rows
 * match as items by title ignoring case, and as content by both artist and title ignoring case.
 */
package cubes.naxiplay.screens.favorites.rv;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.data.source.local.model.Song;

public class SongRvItem implements RvItem<RvListener> {
    private Song mData;

    public SongRvItem(Song song) {
        this.mData = song;
    }

    @Override
    public boolean sameItem(RvItem<RvListener> item) {
        if (item instanceof SongRvItem) {
            return ((SongRvItem) item).mData.title.equalsIgnoreCase(mData.title);
        }
        return false;
    }

    @Override
    public boolean sameContent(RvItem<RvListener> item) {
        // The argument must be a SongRvItem, since it is cast without a check; a song with the
        // same title but another artist counts as the same item with changed content.
        SongRvItem other = (SongRvItem) item;
        return other.mData.artist.equalsIgnoreCase(mData.artist) &&
                other.mData.title.equalsIgnoreCase(mData.title);
    }

    @Override
    public int getLayout() {
        return R.layout.rv_item_song;
    }

    @Override
    public void bind(RvItemView<? extends ViewBinding, RvListener> view) {
        view.bindSong(mData);
    }

}
