/*
 * Loads the Mojih50 podcasts asynchronously and sends them to every registered listener. The
 * remote list is combined with the locally stored favorites through PodcastsMapper. When remote
 * config disables data loading, listeners get an immediate empty success rather than a failure.
 * Unlike the synchronous variant, the results are not sorted by priority.
 */
package naxi.core.domain;

import java.util.Collections;
import java.util.List;

import naxi.core.common.di.BaseObservable;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.model.PodcastApi;
import naxi.core.domain.mapper.PodcastsMapper;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.RemoteConfigModel;

public class GetMojih50UseCase extends BaseObservable<GetMojih50UseCase.Listener> {

    private final LocalDataSource mLocalDataSource;
    private final RemoteDataSource mRemoteDataSource;
    private final RemoteConfigModel mRemoteConfigModel;

    public GetMojih50UseCase(LocalDataSource localDataSource,
                             RemoteDataSource remoteDataSource,
                             RemoteConfigModel remoteConfigModel) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
        mRemoteConfigModel = remoteConfigModel;
    }

    public void getMojih50() {
        if (!mRemoteConfigModel.loadData) {
            // Listeners are notified within this call here, whereas the remote path notifies from
            // the data source's callback.
            notifySuccess(Collections.emptyList());
            return;
        }

        getPodcastsFromRemote();
    }

    private void notifySuccess(List<Podcast> podcasts) {
        for (Listener listener : getListeners()) {
            listener.onLoadMojih50Success(podcasts);
        }
    }

    private void getPodcastsFromRemote() {
        mRemoteDataSource.getMojih50(new RemoteDataSource.PodcastsListener() {

            @Override
            public void onSuccess(List<PodcastApi> podcastApis) {
                // Favorites are read from local storage when the response arrives, not when the
                // request starts, so changes made in between are reflected.
                notifySuccess(PodcastsMapper.mapToMojih50(podcastApis, mLocalDataSource.getFavoritePodcasts()));
            }

            @Override
            public void onFail(String message) {
                for (Listener listener : getListeners()) {
                    // The error message is dropped.
                    listener.onLoadMojih50Failed();
                }
            }
        });
    }

    public interface Listener {
        void onLoadMojih50Success(List<Podcast> podcasts);
        void onLoadMojih50Failed();
    }

}
