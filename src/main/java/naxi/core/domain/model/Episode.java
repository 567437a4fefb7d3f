/*
 * Holds one podcast episode and its playback state as an immutable value. The update method builds
 * a fresh Episode that keeps the identity fields and the podcast reference but swaps in new
 * currentActive, isPlaying and progress values.
 */
package naxi.core.domain.model;

import java.util.Objects;

public class Episode {

    public final String id;
    public final int duration;
    public final String name;
    public final String author;
    private final int position;
    public final String url;
    public final boolean currentActive;
    public final boolean isPlaying;
    public final long progress;
    public final Podcast podcast;

    public Episode(String id, int duration, String name, String author, int position, String url, boolean currentActive, boolean isPlaying, long progress, Podcast podcast) {
        this.id = id;
        this.duration = duration;
        this.name = name;
        this.author = author;
        this.position = position;
        this.url = url;
        this.currentActive = currentActive;
        this.isPlaying = isPlaying;
        this.progress = progress;
        this.podcast = podcast;
    }

    /**
     * Callers must use the returned object, because nothing here is changed in place. Since equals
     * compares only id, the copy still equals the episode it replaces, so list or set lookups keep
     * finding it.
     */
    public Episode update(boolean currentActive, boolean playing, long progress) {
        return new Episode(
            id, duration, name, author, position, url,
            currentActive, playing, progress, podcast
        );
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Episode episode = (Episode) o;
        // Only id counts, so two episodes with the same id but different progress or play state
        // compare equal.
        return Objects.equals(id, episode.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public int getPosition() {
        return this.position;
    }
}
