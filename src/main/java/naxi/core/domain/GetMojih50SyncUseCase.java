/*
 * Returns the Mojih50 podcasts synchronously. When remote config forbids loading data it returns
 * nothing. Otherwise it makes a fresh remote fetch, maps the result with the locally stored
 * favorites, and sorts it by priority. Unlike the podcast sync use case, it keeps no local copy
 * and checks no data version.
 */
package naxi.core.domain;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.model.PodcastApi;
import naxi.core.domain.mapper.PodcastsMapper;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.RemoteConfigModel;

public class GetMojih50SyncUseCase {

    private final RemoteDataSource mRemoteDataSource;
    private final LocalDataSource mLocalDataSource;
    private final RemoteConfigModel mRemoteConfigModel;

    public GetMojih50SyncUseCase(LocalDataSource localDataSource,
                                 RemoteDataSource remoteDataSource,
                                 RemoteConfigModel remoteConfigModel) {
        mRemoteDataSource = remoteDataSource;
        mRemoteConfigModel = remoteConfigModel;
        mLocalDataSource = localDataSource;
    }

    public List<Podcast> getPodcasts() {
        // The config model is captured at construction, so this instance does not see a later
        // config change.
        if (!mRemoteConfigModel.loadData) {
            return Collections.emptyList();
        }

        return getPodcastsFromRemote();
    }

    private List<Podcast> getPodcastsFromRemote() {
        List<PodcastApi> podcasts = mRemoteDataSource.getMojih50Sync();
        List<Podcast> mapped = PodcastsMapper.mapToMojih50(podcasts, mLocalDataSource.getFavoritePodcasts());
        return sorted(mapped);
    }

    private List<Podcast> sorted(List<Podcast> podcasts) {
        // Highest priority comes first. The sort is stable, so equal priorities keep the mapper's
        // order. Example: priorities 1, 5, 3 give 5, 3, 1.
        return podcasts.stream()
                .sorted(Comparator.comparingInt(Podcast::getPriority).reversed())
                .collect(Collectors.toList());
    }

}
