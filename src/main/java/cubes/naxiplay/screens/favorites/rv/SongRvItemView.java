/*
 * Shows a song row's artist and title, and reports the bound song to the listener when the row is
 * clicked.
 */
package cubes.naxiplay.screens.favorites.rv;

import cubes.naxiplay.databinding.RvItemSongBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.data.source.local.model.Song;

public class SongRvItemView
        extends BaseRvItemView<RvItemSongBinding, RvListener>
        implements RvItemView<RvItemSongBinding, RvListener> {

    private Song mData;

    public SongRvItemView(RvItemSongBinding binding) {
        super(binding);
        // mData is read at click time, so a recycled view reports the song from its latest bind,
        // and a click before any bind passes null.
        binding.getRoot().setOnClickListener(v -> getListener().onSongClick(mData));
    }

    @Override
    public void bindSong(Song song) {
        mData = song;
        RvItemSongBinding binding = getViewBinding();
        binding.artist.setText(song.artist);
        binding.title.setText(song.title);
    }
}
