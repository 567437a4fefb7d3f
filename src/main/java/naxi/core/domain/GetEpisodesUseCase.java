/*
 * Loads the episodes of one podcast asynchronously by its id and sends the outcome to every
 * registered listener. On success the API episodes and the podcast go through EpisodesMapper. On
 * failure the error message is dropped, and listeners only learn that loading failed.
 */
package naxi.core.domain;

import java.util.List;

import naxi.core.common.di.BaseObservable;
import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.model.EpisodeApi;
import naxi.core.domain.mapper.EpisodesMapper;
import naxi.core.domain.model.Episode;
import naxi.core.domain.model.Podcast;

public class GetEpisodesUseCase extends BaseObservable<GetEpisodesUseCase.Listener> {

    private final RemoteDataSource mRemoteDataSource;

    public GetEpisodesUseCase(RemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    public void getEpisodes(Podcast podcast) {
        mRemoteDataSource.getEpisodes(podcast.id, new RemoteDataSource.EpisodesListener() {
            @Override
            public void onSuccess(List<EpisodeApi> episodes) {
                for (Listener listener : getListeners()) {
                    // Mapping is repeated for each listener, so each gets a separate list built
                    // from the same API data.
                    listener.onLoadEpisodesSuccess(EpisodesMapper.mapEpisodes(episodes, podcast));
                }
            }

            @Override
            public void onFail(String message) {
                for (Listener listener : getListeners()) {
                    listener.onLoadEpisodesFailed();
                }
            }
        });
    }

    public interface Listener {
        void onLoadEpisodesSuccess(List<Episode> episodes);
        void onLoadEpisodesFailed();
    }

}
