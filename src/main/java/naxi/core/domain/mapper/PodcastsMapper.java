/*
 * Turns API podcasts into domain podcasts and sets each podcast's favorite flag by looking up its
 * id in the given list of favorite ids.
 */
package naxi.core.domain.mapper;

import java.util.List;
import java.util.stream.Collectors;

import naxi.core.data.source.remote.networking.model.PodcastApi;
import naxi.core.domain.model.Podcast;

/**
 * This class will map API podcast to domain podcast and check is podcast favorite
 */

public class PodcastsMapper {

    /**
     * Regular podcasts get isMojih50 false; mapToMojih50 is the same except that it sets the flag
     * to true.
     */
    public static List<Podcast> mapToPodcasts(List<PodcastApi> podcastsApi, List<String> favoritePodcasts) {
        return podcastsApi.stream()
                .map(podcastApi -> toPodcast(podcastApi, false, favoritePodcasts))
                .collect(Collectors.toList());
    }

    public static List<Podcast> mapToMojih50(List<PodcastApi> mojih50Api, List<String> favoritePodcasts) {
        return mojih50Api.stream()
                .map(podcastApi -> toPodcast(podcastApi, true, favoritePodcasts))
                .collect(Collectors.toList());
    }

    private static Podcast toPodcast(
            PodcastApi podcastApi,
            boolean isMojih50,
            List<String> favoritePodcasts
    ) {
        // The favorite flag is true only when this exact id is in favoritePodcasts; an empty list
        // leaves every podcast unmarked.
        return new Podcast(
                podcastApi.id,
                podcastApi.author,
                podcastApi.date.toDate(),
                podcastApi.description,
                podcastApi.duration,
                podcastApi.image,
                podcastApi.isOnTop,
                podcastApi.name,
                podcastApi.share,
                podcastApi.priority,
                isMojih50,
                favoritePodcasts.contains(podcastApi.id)
        );
    }

    /**
     * Works on podcasts that are already mapped and recomputes only the favorite flag, so lists
     * can follow favorite changes without another API call.
     */
    public static List<Podcast> mapToFavorites(List<Podcast> podcasts, List<String> favoritePodcasts) {
        return podcasts.stream().map(podcast -> podcast.copyFavorite(favoritePodcasts.contains(podcast.id)))
                .collect(Collectors.toList());
    }
}
