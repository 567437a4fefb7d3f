/*
 * Describes one radio station: stream URLs for three bitrates, logo and color resources, a fixed
 * index, and the current NowPlaying record. Every station starts with one shared default
 * NowPlaying object. changeNowPlaying swaps in a new record only when that record reports itself
 * as new compared with the current one. It then calls onNowPlayingUpdate on each attached
 * StationObserver in the same thread. The title, artist, image and now-playing getters read from
 * that record, while getUrl picks the URL that matches the bitrate saved in PrefsSingleton. The
 * deprecated public song fields are written only by the deprecated setters.
 */
package com.torvino.app.naxiradio.data;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.ArraySet;
import android.util.Log;

import java.util.Set;

public class Station {

    public String stream64URL;
    public String stream128URL;
    public String stream48URL;
    public String nowPlayingRequestURL;

    @Deprecated
    public String playingSongTitle;

    @Deprecated
    public String playingArtist;

    @Deprecated
    public String nowPlayingSong;

    public String name;
    public int logoResourceLocation;
    public int backgroundColorResource;
    /**
     * One object handed to every station as its starting record until changeNowPlaying replaces
     * it.
     */
    private static NowPlaying sDefaultNowPlaying;

    @Deprecated
    public String artistImageUrl;

    /**
     * An ArraySet, so attaching the same observer twice keeps a single entry.
     */
    private Set<StationObserver> mObservers;
    private NowPlaying mNowPlaying;

    /**
     * Passed to list callbacks through getStationIndex to identify which stations changed.
     */
    private int index;

    /**
     * The long index is narrowed to int, so values outside the int range wrap.
     */
    @Deprecated
    public Station(long index, String name, int imageLocation, int backgroundColor, String stream128URL, String stream64URL, String stream48URL, String nowPlayingRequestURL) {
        this.index = (int) index;
        this.name = name;
        this.logoResourceLocation = imageLocation;
        this.stream128URL = stream128URL;
        this.stream64URL = stream64URL;
        this.stream48URL = stream48URL;
        this.nowPlayingRequestURL = nowPlayingRequestURL;
        this.backgroundColorResource = backgroundColor;
        this.nowPlayingSong = "Naxi - Opusti se i uzivaj";
        mObservers = new ArraySet<>();
        mNowPlaying = getDefaultNowPlaying();
    }

    public Station(int index, String name, int imageLocation, int backgroundColor, String stream128URL, String stream64URL, String stream48URL, String nowPlayingRequestURL) {
        this.index = index;
        this.name = name;
        this.logoResourceLocation = imageLocation;
        this.stream128URL = stream128URL;
        this.stream64URL = stream64URL;
        this.stream48URL = stream48URL;
        this.nowPlayingRequestURL = nowPlayingRequestURL;
        this.backgroundColorResource = backgroundColor;
        this.nowPlayingSong = "Naxi - Opusti se i uzivaj";
        mObservers = new ArraySet<>();
        mNowPlaying = getDefaultNowPlaying();
    }

    /**
     * Creates the shared default the first time any station is built and returns that same object
     * to every later one.
     */
    private synchronized NowPlaying getDefaultNowPlaying() {
        if (sDefaultNowPlaying == null) {
            sDefaultNowPlaying = new NowPlaying();
        }
        return sDefaultNowPlaying;
    }

    public int getStationIndex() {
        return index;
    }


    /**
     * Traces: a saved 64 with no 64 kbps URL returns stream48URL; a fresh install reads 48; any
     * saved value other than 48, 64 or 128 returns null.
     */
    public String getUrl(Context context) {
        switch (PrefsSingleton.getDefaultStream(context)) {
            case 48:
                return stream48URL;
            case 64:
                // Stations without a 64 kbps stream fall back to the 48 kbps one
                if (stream64URL != null) return stream64URL;
                return stream48URL;
            case 128:
                return stream128URL;
        }
        return null;
    }

    @Deprecated
    public void setNowPlayingSong(String artist, String songTitle) {
        setNowPlayingSong(artist, songTitle, "");
    }

    /**
     * When either argument is null, artist and title get fixed placeholder text while
     * nowPlayingSong keeps its previous value.
     */
    @Deprecated
    public void setNowPlayingSong(String artist, String songTitle, String artistImageUrl) {
        this.playingSongTitle = songTitle;
        this.playingArtist = artist;
        this.artistImageUrl = artistImageUrl;
        if (artist != null && songTitle != null) {
            this.nowPlayingSong = artist + " - " + songTitle;
        } else {
            this.playingArtist = "Naxi";
            this.playingSongTitle = "Opusti se i uzivaj";
        }
    }

    public String getSongTitle() {
        return mNowPlaying.playingSongTitle;
    }

    public String getArtist() {
        return mNowPlaying.playingArtist;
    }

    public String getNowPlaying() {
        // If the record has no text yet, getNowPlayingSong is called on it before the field is
        // read.
        if (mNowPlaying.nowPlayingSong == null) mNowPlaying.getNowPlayingSong();
        return mNowPlaying.nowPlayingSong;
    }

    public String getArtistImageUrl() {
        return mNowPlaying.artistImageUrl;
    }

    /**
     * Returns true only when the record was replaced, after the observers have run;
     * NetworkDataUtil uses this result to collect changed station indexes.
     */
    public boolean changeNowPlaying(NowPlaying nowPlaying) {
        if (nowPlaying.isNew(mNowPlaying)) {
            Log.d(name, "NowPlaying is changed");
            mNowPlaying = nowPlaying;
            notifyObservers();
            return true;
        }
        return false;
    }

    private void notifyObservers() {
        for (StationObserver observer : mObservers) {
            observer.onNowPlayingUpdate(this);
        }
    }

    public void attachObserver(StationObserver observer) {
        // Recreates the set if it is null, so attaching works even when the field was never set.
        if (mObservers == null) mObservers = new ArraySet<>();
        mObservers.add(observer);
    }

    public void removeObserver(StationObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Resolves the color resource with no theme.
     */
    public int getBackgroundColor(Context context) {
        return ResourcesCompat.getColor(context.getResources(), backgroundColorResource, null);
    }
}
