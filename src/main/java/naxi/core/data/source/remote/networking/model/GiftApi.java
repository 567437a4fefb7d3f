/*
 * Gift document as read from the Firestore gifts collection by RemoteDataSource.getGifts, with
 * Timestamp dates and the document id in id.
 */
package naxi.core.data.source.remote.networking.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentId;

public class GiftApi {

    @DocumentId
    public String id;
    public String description;
    public String image;
    public String name;
    public boolean isFinished;
    /**
     * Kept as a Firestore Timestamp; Gift holds the same bounds as java.util.Date, so moving
     * values between the two classes needs a conversion such as Timestamp.toDate().
     */
    public Timestamp startDate;
    public Timestamp endDate;

    public GiftApi() {

    }

    public GiftApi(String id, String description, String image, String name, boolean isFinished, Timestamp startDate, Timestamp endDate) {
        this.id = id;
        this.description = description;
        this.image = image;
        this.name = name;
        this.isFinished = isFinished;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "GiftApi{" +
                "id='" + id + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", isFinished=" + isFinished +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                '}';
    }
}
