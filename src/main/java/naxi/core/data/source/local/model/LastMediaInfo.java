/*
 * Immutable pair of a media id and a playback position in milliseconds.
 */
package naxi.core.data.source.local.model;

public class LastMediaInfo {

    public final String mediaId;
    public final long progressMs;

    /**
     * The one-argument form starts the position at 0, as if playback of mediaId had not advanced.
     */
    public LastMediaInfo(String mediaId) {
        this.mediaId = mediaId;
        this.progressMs = 0;
    }

    public LastMediaInfo(String mediaId, long progressMs) {
        this.mediaId = mediaId;
        this.progressMs = progressMs;
    }

    @Override
    public String toString() {
        return "LastMediaInfo{" +
                "mediaId='" + mediaId + '\'' +
                ", progressMs=" + progressMs +
                '}';
    }
}
