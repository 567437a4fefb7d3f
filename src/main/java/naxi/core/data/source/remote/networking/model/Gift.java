/*
 * Serializable gift with java.util.Date bounds, so it can be passed whole where Serializable is
 * required. isActive uses the current clock to decide whether the gift is running.
 */
package naxi.core.data.source.remote.networking.model;

import java.io.Serializable;
import java.util.Date;

public class Gift implements Serializable {

    public String id;
    public String description;
    public String image;
    public String name;
    public boolean isFinished;
    public Date startDate;
    public Date endDate;

    public Gift() {

    }

    public Gift(String id, String description, String image, String name, boolean isFinished, Date startDate, Date endDate) {
        this.id = id;
        this.description = description;
        this.image = image;
        this.name = name;
        this.isFinished = isFinished;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * True only when the gift is not finished and now lies strictly between startDate and endDate;
     * both dates must be non-null, since Date.after and Date.before throw on null. With a start at
     * 10:00, an end at 12:00 and isFinished false, 11:00 gives true, but exactly 12:00 gives
     * false.
     */
    public boolean isActive() {
        Date now = new Date();
        return !isFinished && now.after(startDate) && now.before(endDate);
    }

    @Override
    public String toString() {
        return "Gift{" +
                "id='" + id + '\'' +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", isFinished=" + isFinished +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                '}';
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getStartDate() {
        return startDate;
    }
}
