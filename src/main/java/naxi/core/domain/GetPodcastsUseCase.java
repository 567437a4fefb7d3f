/*
 * Loads the podcast list and hands it to registered listeners. The shared remote config picks the
 * source: nothing when loading is off, the remote source when the config's podcast data version is
 * newer than the stored one, and the local cache otherwise. A remote success refreshes both the
 * cache and the stored version, so later calls read locally until the config version rises again.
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

public class GetPodcastsUseCase extends BaseObservable<GetPodcastsUseCase.Listener> {

    private final RemoteDataSource mRemoteDataSource;
    private final LocalDataSource mLocalDataSource;
    private final RemoteConfigModel mRemoteConfigModel;

    public GetPodcastsUseCase(RemoteDataSource remoteDataSource,
                              LocalDataSource localDataSource,
                              RemoteConfigModel remoteConfigModel) {
        this.mRemoteDataSource = remoteDataSource;
        this.mLocalDataSource = localDataSource;
        this.mRemoteConfigModel = remoteConfigModel;
    }

    public void getPodcasts() {
        // With loading disabled, listeners still get a success callback, but with an empty list,
        // and neither data source is touched.
        if (!mRemoteConfigModel.loadData) {
            notifySuccess(Collections.emptyList());
        } else if (mRemoteConfigModel.dataVersionPodcast > mLocalDataSource.getDataVersionPodcast()) {
            getPodcastsFromRemote();
        } else {
            List<Podcast> cachedPodcasts = mLocalDataSource.getAllPodcasts();
            // A missing or empty cache counts as stale, so the remote source is asked even when
            // the versions match.
            if (cachedPodcasts == null || cachedPodcasts.isEmpty()) {
                getPodcastsFromRemote();
            } else {
                List<Podcast> podcasts = PodcastsMapper.mapToFavorites(
                        cachedPodcasts,
                        mLocalDataSource.getFavoritePodcasts()
                );
                notifySuccess(podcasts);
            }
        }
    }

    private void notifySuccess(List<Podcast> podcasts) {
        for (Listener listener : getListeners()) {
            listener.onLoadPodcastsSuccess(podcasts);
        }
    }

    /**
     * The result arrives through the callback, so success or failure is reported to listeners from
     * there rather than returned.
     */
    private void getPodcastsFromRemote() {
        mRemoteDataSource.getPodcasts(new RemoteDataSource.PodcastsListener() {
            @Override
            public void onSuccess(List<PodcastApi> podcastApis) {
                List<Podcast> podcasts = PodcastsMapper.mapToPodcasts(
                        podcastApis,
                        mLocalDataSource.getFavoritePodcasts()
                );
                // Storing the config version with the mapped list lets the next call with the same
                // version read from the cache.
                mLocalDataSource.saveDataVersionPodcast(mRemoteConfigModel.dataVersionPodcast);
                mLocalDataSource.saveAllPodcasts(podcasts);
                notifySuccess(podcasts);
            }

            @Override
            public void onFail(String message) {
                // The failure message is dropped; listeners learn only that loading failed.
                for (Listener listener : getListeners()) {
                    listener.onLoadPodcastsFailed();
                }
            }
        });
    }

    public interface Listener {
        void onLoadPodcastsSuccess(List<Podcast> podcasts);

        void onLoadPodcastsFailed();
    }
}
