/*
 * Comment shape written to Firestore by RemoteDataSource.postComment, with its public fields
 * becoming document fields. The public no-argument constructor also lets Firestore map documents
 * back into it.
 */
package naxi.core.data.source.remote.networking.model;

import com.google.firebase.firestore.DocumentId;

import java.util.Date;

public class Comment {

    /**
     * The document's id, not written as a field (a stored "id" field would clash with CommentApi's
     * @DocumentId on read).
     */
    @DocumentId
    public String id;
    public String message;
    public String name;
    public String phone;
    public int position;
    public String source;
    /**
     * Firestore stores a java.util.Date as a Timestamp, which is why the read-side CommentApi
     * declares time as Timestamp.
     */
    public Date time;

    public Comment() {
        // public no-arg constructor needed
    }

    public Comment(String id, String message, String name, String phone, int position, String source, Date time) {
        this.id = id;
        this.message = message;
        this.name = name;
        this.phone = phone;
        this.position = position;
        this.source = source;
        this.time = time;
    }

    @Override
    public String toString() {
        return "Comment{" +
                "id='" + id + '\'' +
                ", message='" + message + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", position=" + position +
                ", source='" + source + '\'' +
                ", time=" + time +
                '}';
    }

    /**
     * Plain getter that returns the same value as the public position field.
     */
    public int getPosition() {
        return position;
    }
}
