/*
 * Returns the podcast list synchronously, preferring the locally cached copy. It refreshes from
 * the remote source when remote config reports a newer data version or the cache is empty. Locally
 * stored favorites are applied on both paths, and results are sorted by descending priority. A
 * remote refresh saves the new data version and the mapped podcasts together.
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

public class GetPodcastsSyncUseCase {

    private final RemoteDataSource mRemoteDataSource;
    private final LocalDataSource mLocalDataSource;
    private final RemoteConfigModel mRemoteConfigModel;

    public GetPodcastsSyncUseCase(RemoteDataSource remoteDataSource,
                                  LocalDataSource localDataSource,
                                  RemoteConfigModel remoteConfigModel) {
        mRemoteDataSource = remoteDataSource;
        mLocalDataSource = localDataSource;
        mRemoteConfigModel = remoteConfigModel;
    }

    public List<Podcast> getPodcasts() {
        // app is allowed to load data
        if (!mRemoteConfigModel.loadData) {
            return Collections.emptyList();
        }

        // check if there is a newer data version remotely
        if (mRemoteConfigModel.dataVersionPodcast > mLocalDataSource.getDataVersionPodcast()) {
            return getPodcastsFromRemote();
        }

        // check if locally stored podcasts are empty
        List<Podcast> podcasts = mLocalDataSource.getAllPodcasts();
        if (podcasts == null || podcasts.isEmpty()) {
            return getPodcastsFromRemote();
        }

        // Cached podcasts go through mapToFavorites with the current favorites, since those may
        // have changed after the cache was written.
        return sorted(PodcastsMapper.mapToFavorites(podcasts, mLocalDataSource.getFavoritePodcasts()));
    }

    private List<Podcast> getPodcastsFromRemote() {
        List<PodcastApi> podcasts = mRemoteDataSource.getPodcastsSync();

        List<Podcast> mapped = PodcastsMapper.mapToPodcasts(podcasts, mLocalDataSource.getFavoritePodcasts());
        // An empty result leaves the stored version untouched, so the next call tries the remote
        // again instead of caching nothing.
        if (mapped.isEmpty()) {
            return Collections.emptyList();
        }

        mLocalDataSource.saveDataVersionPodcast(mRemoteConfigModel.dataVersionPodcast);
        mLocalDataSource.saveAllPodcasts(mapped);

        return sorted(mapped);
    }

    private List<Podcast> sorted(List<Podcast> podcasts) {
        return podcasts.stream()
                .sorted(Comparator.comparingInt(Podcast::getPriority).reversed())
                .collect(Collectors.toList());
    }

}
