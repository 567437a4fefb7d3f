/*
 * Read-side shape of a comment document, filled by RemoteDataSource.getComments through toObjects.
 * Firestore needs the public no-argument constructor and public fields to do that.
 */
package naxi.core.data.source.remote.networking.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentId;

public class CommentApi {

    /**
     * Filled on read with the Firestore document id, not from a stored field.
     */
    @DocumentId
    public String id;
    public String message;
    public String name;
    public String phone;
    public int position;
    public String source;
    public Timestamp time;

    public CommentApi() {
        // public no-arg constructor needed
    }

    public CommentApi(String id, String message, String name, String phone, int position, String source, Timestamp time) {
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
        // Labelled "Comment" in output, so its log lines look the same as those of the write-side
        // class.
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

    public int getPosition() {
        return position;
    }
}
