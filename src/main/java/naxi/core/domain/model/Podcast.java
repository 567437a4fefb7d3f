/*
 * Describes one podcast as an immutable, serializable value whose fields are all final.
 * copyFavorite returns a new Podcast that differs only in favorite. The getters expose date,
 * priority and the two boolean flags for callers that sort or filter podcasts.
 */
package naxi.core.domain.model;

import java.io.Serializable;
import java.util.Date;

public class Podcast implements Serializable {

    public final String id;
    public final String author;
    public final Date date;
    public final String description;
    public final int duration;
    public final String image;
    public final boolean isOnTop;
    public final String name;
    public final String share;
    public final int priority;
    public final boolean mojih50;
    public final boolean favorite;

    public Podcast(String id, String author, Date date, String description, int duration, String image, boolean isOnTop, String name, String share, int priority, boolean mojih50, boolean favorite) {
        this.id = id;
        this.author = author;
        this.date = date;
        this.description = description;
        this.duration = duration;
        this.image = image;
        this.isOnTop = isOnTop;
        this.name = name;
        this.share = share;
        this.priority = priority;
        this.mojih50 = mojih50;
        this.favorite = favorite;
    }

    /**
     * Every field except favorite passes through unchanged, and favorite takes value. The copy
     * holds the same Date object as the original, so a change to that Date would show in both.
     */
    public Podcast copyFavorite(boolean value) {
        return new Podcast(
            id, author, date, description, duration, image, isOnTop, name, share, priority, mojih50, value
        );
    }

    @Override
    public String toString() {
        // share, mojih50 and favorite are left out, so two podcasts that differ only in those
        // print the same text.
        return "Podcast{" +
            "id='" + id + '\'' +
            "author='" + author + '\'' +
            ", date=" + date +
            ", description='" + description + '\'' +
            ", duration='" + duration + '\'' +
            ", image='" + image + '\'' +
            ", isOnTop=" + isOnTop +
            ", name='" + name + '\'' +
            ", priority=" + priority +
            '}';
    }

    /**
     * Podcast does not override equals, so copies made by copyFavorite compare by identity.
     */
    public boolean favorite() {
        return this.favorite;
    }

    public Date getDate() {
        return this.date;
    }

    public int getPriority() {
        return this.priority;
    }
    public boolean isMojih50() {
        return this.mojih50;
    }
    public boolean isOnTop() {
        return this.isOnTop;
    }
}
