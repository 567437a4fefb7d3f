/*
 * Episode document read from a podcast's or mojih50 entry's episodes subcollection, with id
 * receiving the document id.
 */
package naxi.core.data.source.remote.networking.model;

import com.google.firebase.firestore.DocumentId;

public class EpisodeApi {

    @DocumentId
    public String id;
    public String name;
    public String author;
    public int duration;
    public String url;
    public int position;

}
