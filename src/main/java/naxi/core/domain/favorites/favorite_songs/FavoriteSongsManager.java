package naxi.core.domain.favorites.favorite_songs;

import java.util.List;

import naxi.core.common.di.BaseObservable;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.local.model.Song;

/**
 * This UseCase will manage favorite songs
 */
public class FavoriteSongsManager extends BaseObservable<FavoriteSongsManager.Listener> {

    private final LocalDataSource mLocalDataSource;

    /**
     * Loaded once. Membership is decided by equal artist and title, not by object identity.
     */
    private final List<Song> mFavoriteSongs;

    public FavoriteSongsManager(LocalDataSource localDataSource) {
        mLocalDataSource = localDataSource;
        mFavoriteSongs = localDataSource.getFavoriteSongs();
    }

    /**
     * Use this method for getting favorite songs
     *
     * @return songs
     */
    public List<Song> getFavoriteSongs() {
        // Reads from the data source on every call instead of returning mFavoriteSongs.
        return mLocalDataSource.getFavoriteSongs();
    }

    /**
     * Use this method for adding new song to favorites
     *
     * @param song song
     */
    public void saveSongToFavorites(Song song) {
        if (isSongInFavorites(song)) {
            return;
        }
        mFavoriteSongs.add(song);
        saveAndNotifyChanges();
    }

    /**
     * Use this method for removing song from favorites
     *
     * @param song song
     */
    public void removeSongFromFavorites(Song song) {
        if (!isSongInFavorites(song)) {
            return;
        }
        // Removes every entry with the same artist and title. Stored songs must have a non-null
        // artist and title, or equals throws.
        mFavoriteSongs.removeIf(favoriteSong -> favoriteSong.artist.equals(song.artist) && favoriteSong.title.equals(song.title));
        saveAndNotifyChanges();
    }

    /**
     * Use this method for checking if song is in favorites
     *
     * @param song song
     * @return is song in favorites
     */
    public boolean isSongInFavorites(Song song) {
        // Case-sensitive match on both artist and title.
        return mFavoriteSongs.stream().anyMatch(
                favoriteSong -> favoriteSong.artist.equals(song.artist) && favoriteSong.title.equals(song.title));
    }

    private void saveAndNotifyChanges() {
        mLocalDataSource.saveFavoriteSongs(mFavoriteSongs);
        for (Listener listener : getListeners()) {
            // Listeners receive a fresh read from the data source after the save, not the
            // in-memory list.
            listener.onFavoriteSongsChanged(getFavoriteSongs());
        }
    }

    public interface Listener {
        void onFavoriteSongsChanged(List<Song> favoriteSongs);
    }
}
