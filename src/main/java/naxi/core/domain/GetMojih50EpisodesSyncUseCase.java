/*
 * Fetches one podcast's episodes synchronously through the remote source's Mojih50 episode call.
 * It converts them with EpisodesMapper, using the same mapping as the regular episode fetch.
 */
package naxi.core.domain;

import java.util.List;

import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.model.EpisodeApi;
import naxi.core.domain.mapper.EpisodesMapper;
import naxi.core.domain.model.Episode;
import naxi.core.domain.model.Podcast;

public class GetMojih50EpisodesSyncUseCase {

    private final RemoteDataSource mRemoteDataSource;

    public GetMojih50EpisodesSyncUseCase(RemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
    }

    /**
     * Holds the calling thread until the remote call returns its list.
     */
    public List<Episode> getEpisodes(Podcast podcast) {
        List<EpisodeApi> episodes = mRemoteDataSource.getMojih50EpisodesSync(podcast.id);
        return EpisodesMapper.mapEpisodes(episodes, podcast);
    }

}
