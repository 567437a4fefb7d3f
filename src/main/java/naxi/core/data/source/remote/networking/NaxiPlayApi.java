/*
 * Retrofit interface with one GET call whose JSON array response becomes a list of NowPlayingApi.
 */
package naxi.core.data.source.remote.networking;

import java.util.List;

import naxi.core.data.source.remote.networking.model.NowPlayingApi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface NaxiPlayApi {

    @GET
    Call<List<NowPlayingApi>> getNowPlayingList(@Url String url);

}
