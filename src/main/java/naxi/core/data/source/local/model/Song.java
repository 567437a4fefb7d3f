package naxi.core.data.source.local.model;

/**
 * A favourite song, stored with Gson under the keys artist and title.
 */
public class Song {

    public String artist;
    public String title;

    public Song(String artist, String title) {
        this.artist = artist;
        this.title = title;
    }

    @Override
    public String toString() {
        return "Song{" +
                "artist='" + artist + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
