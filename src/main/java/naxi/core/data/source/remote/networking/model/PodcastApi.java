/*
 * Podcast document read from the podcasts or mojih50 collections, both mapped through
 * toObjects(PodcastApi.class); id is the document id and date is a Firestore Timestamp.
 */
package naxi.core.data.source.remote.networking.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentId;

public class PodcastApi {

    @DocumentId
    public String id;
    public String author;
    public Timestamp date;
    public String description;
    public int duration;
    public String image;
    public boolean isOnTop;
    public String name;
    public String share;
    /**
     * Only held as a field here; podcasts are fetched without ordering, unlike stations, whose
     * query sorts by priority.
     */
    public int priority;

    @Override
    public String toString() {
        return "PodcastApi{" +
                "id='" + id + '\'' +
                ", author='" + author + '\'' +
                ", date=" + date +
                ", description='" + description + '\'' +
                ", duration=" + duration +
                ", image='" + image + '\'' +
                ", isOnTop=" + isOnTop +
                ", name='" + name + '\'' +
                ", share='" + share + '\'' +
                ", priority=" + priority +
                '}';
    }
}
