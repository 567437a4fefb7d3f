/*
 * Holds the artist, title and image file name of the track a station is playing, parsed from JSON.
 * It caches the combined "artist - title" text, which is used to tell whether a newer response is
 * a different song.
 */
package com.torvino.app.naxiradio.data;

import com.google.gson.annotations.SerializedName;

public class NowPlaying {
    @SerializedName("title")
    String playingSongTitle = "Opusti se i uzivaj";

    @SerializedName("artist")
    String playingArtist = "Nova";

    @SerializedName("file_name")
    String artistImageUrl;

    String nowPlayingSong;

    NowPlaying() {}

    NowPlaying(String artist, String songTitle, String imageUrl) {
        this.playingSongTitle = songTitle;
        this.playingArtist = artist;
        this.artistImageUrl = imageUrl;
    }

    /**
     * Computed once and cached, so changing the artist or title afterwards does not change the
     * returned text.
     */
    synchronized String getNowPlayingSong() {
        if (nowPlayingSong == null) {
            nowPlayingSong = playingArtist + " - " + playingSongTitle;
        }
        return nowPlayingSong;
    }

    /**
     * @return true if songs don't match
     * */
    synchronized boolean isNew(NowPlaying anotherNowPlaying) {
        return !anotherNowPlaying.getNowPlayingSong()
                .equalsIgnoreCase(this.getNowPlayingSong());
    }

    @Override
    public String toString() {
        return getNowPlayingSong();
    }
}
