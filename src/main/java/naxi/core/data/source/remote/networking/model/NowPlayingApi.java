/*
 * One entry of the list returned by NaxiPlayApi.getNowPlayingList; RemoteDataSource passes only
 * non-empty lists of these to its listener.
 */
package naxi.core.data.source.remote.networking.model;

public class NowPlayingApi {

    public String slug;
    public String title;
    public String lyrics;
    public String artist;
    public String file_name;

    @Override
    public String toString() {
        return "NowPlayingApi{" +
                "slug='" + slug + '\'' +
                ", title='" + title + '\'' +
                ", lyrics='" + lyrics + '\'' +
                ", artist='" + artist + '\'' +
                ", file_name='" + file_name + '\'' +
                '}';
    }

}
