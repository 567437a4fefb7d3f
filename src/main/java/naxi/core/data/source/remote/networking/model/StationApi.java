/*
 * Station document from the Firestore stations collection; the query returns the highest priority
 * first.
 */
package naxi.core.data.source.remote.networking.model;

public class StationApi {

    public String id;
    public String name;
    public String color;
    public String colorSecond;
    public String logo;
    public String logoDark;
    public String share;
    public String image;
    public String urlStream48;
    public String urlStream64;
    public String urlStream128;
    public String urlSong;
    public String type;
    public int priority;
    public boolean isLargeImage;

}
