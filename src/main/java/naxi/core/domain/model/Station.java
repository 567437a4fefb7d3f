/*
 * Models a radio station as an immutable, serializable value that also carries runtime state: the
 * current song, a play counter and a favorite flag. The short constructor builds a fresh station;
 * it derives title from id and starts with the DEFAULT song and a zero counter. The long
 * constructor sets every field. update, updateCounter, copyFavorite and copy each return a new
 * Station through the long constructor with one aspect changed, and this instance stays as it was.
 */
package naxi.core.domain.model;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public class Station implements Serializable {

    public final String id;
    public final String name;
    public final String image;
    public final boolean isLargeImage;
    public final String color;
    public final String colorSecond;
    public final String logo;
    public final String logoDark;
    public final int priority;
    public final Type type;
    /**
     * Maps each quality level to its stream address. Every copy made from this station shares this
     * same map reference.
     */
    public final Map<StreamQuality, String> streamUrls;
    public final String share;
    public final String nowPlayingApiUrl;
    public final String title;
    public final int playCounter;
    public final NowPlayingSong nowPlaying;
    public final boolean favorite;


    public Station(String id, String name, String image, boolean isLargeImage, String color, String colorSecond, String logo, String logoDark, int priority, Type type, Map<StreamQuality, String> streamUrls, String share, String nowPlayingApiUrl, boolean favorite) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.isLargeImage = isLargeImage;
        this.color = color;
        this.colorSecond = colorSecond;
        this.logo = logo;
        this.logoDark = logoDark;
        this.priority = priority;
        this.type = type;
        this.streamUrls = streamUrls;
        this.share = share;
        this.nowPlayingApiUrl = nowPlayingApiUrl;
        // title is derived from id rather than passed in, so a station built this way always gets
        // one of getTitle's fixed strings.
        this.title = getTitle(id);
        // A new station starts with the shared DEFAULT song and a zero counter until update or
        // updateCounter produce a copy.
        this.nowPlaying = NowPlayingSong.DEFAULT;
        this.playCounter = 0;
        this.favorite = favorite;
    }

    /**
     * Every copy method uses this constructor so that title, playCounter and nowPlaying carry over
     * instead of being reset, as the short constructor would do.
     */
    public Station(String id, String name, String image, boolean isLargeImage, String color, String colorSecond, String logo, String logoDark, int priority, Type type, Map<StreamQuality, String> streamUrls, String share, String nowPlayingApiUrl, String title, int playCounter, NowPlayingSong nowPlaying, boolean favorite) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.isLargeImage = isLargeImage;
        this.color = color;
        this.colorSecond = colorSecond;
        this.logo = logo;
        this.logoDark = logoDark;
        this.priority = priority;
        this.type = type;
        this.streamUrls = streamUrls;
        this.share = share;
        this.nowPlayingApiUrl = nowPlayingApiUrl;
        this.title = title;
        this.playCounter = playCounter;
        this.nowPlaying = nowPlaying;
        this.favorite = favorite;
    }

    /**
     * Only artist and song are read from the NowPlaying; its stationId and
     * isSongSuccessfullyLoaded are not used. The result gets a fresh NowPlayingSong while the
     * counter and favorite flag stay the same.
     */
    public Station update(NowPlaying nowPlaying) {
        NowPlayingSong nps = new NowPlayingSong(
            nowPlaying.artist,
            nowPlaying.song
        );
        return new Station(
            id, name, image, isLargeImage, color, colorSecond,
            this.logo, this.logoDark, this.priority,
            this.type, this.streamUrls, this.share,
            this.nowPlayingApiUrl,
            this.title, this.playCounter, nps, this.favorite
        );
    }

    /**
     * The counter is replaced, not added to. For example, a station at 3 becomes 4 only through
     * updateCounter(getPlayCounter() + 1), while updateCounter(1) resets it to 1.
     */
    public Station updateCounter(int playCounter) {
        return new Station(
            id, name, image, isLargeImage, color, colorSecond,
            logo, logoDark, priority, type, streamUrls, share, nowPlayingApiUrl,
            title, playCounter, nowPlaying, favorite
        );
    }

    public Station copyFavorite(boolean value) {
        return new Station(
            id, name, image, isLargeImage, color, colorSecond,
            logo, logoDark, priority, type, streamUrls, share, nowPlayingApiUrl,
            title, playCounter, nowPlaying, value
        );
    }

    /**
     * Only logoDark is replaced; title, counter, current song and favorite all carry over.
     */
    public Station copy(String logoDark) {
        return new Station(
            id, name, image, isLargeImage, color, colorSecond,
            logo, logoDark, priority, type, streamUrls, share, nowPlayingApiUrl,
            title, playCounter, nowPlaying, favorite
        );
    }

    public enum Type {
        FM,
        Digital;

        /**
         * Only the exact lowercase "fm" maps to FM, and any other text, including "FM", yields
         * Digital. A null argument throws NullPointerException when equals is called on it.
         */
        public static Type from(String type) {
            if (type.equals("fm")) return FM;
            else
                return Digital;
        }
    }

    /**
     * Known ids map to fixed strings, and any other id falls to the default branch. A null id
     * throws NullPointerException, because a switch on a String rejects null.
     */
    private String getTitle(String id) {
        switch (id) {
            case "radiotri": {
                return "Tako dobra muzika";
            }
            case "naxi": {
                return "Opusti se i uzivaj";
            }
            case "topfm": {
                return "Today's Top Hits";
            }
            case "nostalgija": {
                return "Muzika koja budi uspomene";
            }
            default: {
                return "Ja biram šta slušam";
            }
        }
    }

    @Override
    public String toString() {
        return "{" +
            "name='" + name + '\'' +
            ", playCounter=" + playCounter +
            ", nowPlaying=" + nowPlaying +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Station station = (Station) o;
        // favorite, priority, logos, colors and streamUrls are ignored. So copyFavorite keeps the
        // stations equal, while a new song or counter makes them unequal.
        return playCounter == station.playCounter &&
            Objects.equals(id, station.id) &&
            Objects.equals(name, station.name) &&
            type == station.type &&
            Objects.equals(nowPlaying, station.nowPlaying);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, type, playCounter, nowPlaying);
    }

    public static class NowPlayingSong implements Serializable {
        /**
         * The initial song for stations built by the short constructor. NowPlayingSong has only
         * final fields, so one instance can be shared by every station.
         */
        public static final NowPlayingSong DEFAULT = new NowPlayingSong("Naxi", "Opusti se i uživaj");

        public final String artist;
        public final String song;

        public NowPlayingSong(String artist, String song) {
            this.artist = artist;
            this.song = song;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NowPlayingSong that = (NowPlayingSong) o;
            // Value equality on artist and song lets Station.equals tell a real song change from a
            // repeat report of the same song.
            return Objects.equals(artist, that.artist) && Objects.equals(song, that.song);
        }

        @Override
        public int hashCode() {
            return Objects.hash(artist, song);
        }

        @Override
        public String toString() {
            return "{" +
                "artist='" + artist + '\'' +
                ", song='" + song + '\'' +
                '}';
        }
    }

    public boolean favorite() {
        return this.favorite;
    }

    public int getPlayCounter() {
        return this.playCounter;
    }

    public int getPriority() {
        return this.priority;
    }
}
