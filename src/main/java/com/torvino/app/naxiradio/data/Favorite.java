/*
 * Holds one saved favorite song (artist, song, station name and creation time) under short JSON
 * keys for Gson. Equality is defined by its "artist - song" text ignoring case, so a Favorite can
 * be compared against another Favorite or against a plain string.
 */
package com.torvino.app.naxiradio.data;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Favorite {

    @SerializedName("a")
    public String artist;

    @SerializedName("s")
    public String song;

    @SerializedName("st")
    // station name
    public String station;

    @SerializedName("d")
    public long date;

    public Favorite(String song, String artist, String station) {
        this.song = song;
        this.artist = artist;
        this.station = station;
        date = new Date().getTime();
    }

    public Favorite(Station station) {
        this.song = station.getSongTitle();
        this.artist = station.getArtist();
        this.station = station.name;
        date = new Date().getTime();
    }

    /**
     * Sets only song and artist; station stays null and date stays 0, since the date argument is
     * not stored.
     */
    @Deprecated
    public Favorite(String song, String artist, long date) {
        this.song = song;
        this.artist = artist;
    }

    @Override
    public String toString() {
        // When a part is missing the two are joined with no separator, e.g. artist "" and song
        // "Intro" give "Intro".
        if (artist==null || artist.equalsIgnoreCase("") ||
                song == null || song.equalsIgnoreCase("")) {
            return artist + song;
        }
        return artist + " - " + song;
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return this.toString() == null;
        }

        if (obj instanceof Favorite || obj instanceof String) {
            return this.toString().equalsIgnoreCase(obj.toString());
        }
        else
            return super.equals(obj);
    }
}
