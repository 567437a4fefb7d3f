/*
 * Finds out what a radio station is currently playing and reports every outcome to listeners
 * through the single success callback. A missing now-playing URL, a failed request and an empty
 * response each produce a fallback entry whose text depends on the station id. That fallback has
 * isSongSuccessfullyLoaded set to false. Only a non-empty response yields a real entry, with the
 * flag set to true.
 */
package naxi.core.domain;

import java.util.ArrayList;
import java.util.List;

import naxi.core.common.Tools;
import naxi.core.common.di.BaseObservable;
import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.model.NowPlayingApi;
import naxi.core.domain.model.NowPlaying;
import naxi.core.domain.model.Station;

public class GetNowPlayingUseCase extends BaseObservable<GetNowPlayingUseCase.Listener> {

    private final RemoteDataSource mRemoteDataSource;

    public GetNowPlayingUseCase(RemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    public void getNowPlayingList(Station station) {
        final String stationId = station.id;
        final String nowPlayingApiUrl = station.nowPlayingApiUrl;
        // A null or empty URL skips the network call and notifies listeners within this call.
        if (nowPlayingApiUrl != null && !nowPlayingApiUrl.isEmpty()) {
            mRemoteDataSource.getNowPlayingList(station.nowPlayingApiUrl, new RemoteDataSource.NowPlayingListener() {
                @Override
                public void onSuccess(List<NowPlayingApi> nowPlayingApis) {
                    // Every entry is decoded, but only the first one is reported.
                    List<NowPlaying> nowPlayingList = mapNowPlayingList(nowPlayingApis, stationId);
                    NowPlaying nowPlaying;
                    if (nowPlayingList.isEmpty()) {
                        nowPlaying = getDefaultNowPlaying(stationId);
                    } else {
                        nowPlaying = nowPlayingList.get(0);
                        // This flag is how listeners tell a real song from the fallback, since
                        // both arrive through the same success callback.
                        nowPlaying.isSongSuccessfullyLoaded = true;
                    }
                    notifySuccess(nowPlaying);
                }

                @Override
                public void onFail() {
                    NowPlaying nowPlaying = getDefaultNowPlaying(stationId);
                    notifySuccess(nowPlaying);
                }
            });
        } else {
            NowPlaying nowPlaying = getDefaultNowPlaying(stationId);
            notifySuccess(nowPlaying);
        }
    }

    private void notifySuccess(NowPlaying nowPlaying) {
        for (Listener listener : getListeners()) {
            listener.onLoadNowPlayingListSuccess(nowPlaying);
        }
    }

    private NowPlaying getDefaultNowPlaying(String stationId) {
        NowPlaying nowPlaying;

        // Only the id nostalgija gets its own fallback texts; every other station, including
        // unknown ids, shares the second pair. A null id throws here.
        if (stationId.equals("nostalgija")) {
            nowPlaying = new NowPlaying(stationId, "Nostalgija radio", "Muzika koja budi uspomene");
        } else {
            nowPlaying = new NowPlaying(stationId, "Naxi radio", "Opusti se i u\u017eivaj");
        }
        nowPlaying.isSongSuccessfullyLoaded = false;
        return nowPlaying;
    }

    private List<NowPlaying> mapNowPlayingList(List<NowPlayingApi> nowPlayingApis, String stationId) {
        List<NowPlaying> nowPlayingList = new ArrayList<>();

        for (NowPlayingApi nowPlayingApi : nowPlayingApis) {
            // Both artist and title are decoded, and the station id is attached so each entry
            // carries its source.
            String artistDecoded = Tools.getDecodedText(nowPlayingApi.artist);
            String titleDecoded = Tools.getDecodedText(nowPlayingApi.title);
            nowPlayingList.add(new NowPlaying(stationId, artistDecoded, titleDecoded));
        }

        return nowPlayingList;
    }

    public interface Listener {
        void onLoadNowPlayingListSuccess(NowPlaying nowPlaying);
    }

}
