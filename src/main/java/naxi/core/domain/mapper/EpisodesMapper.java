/*
 * Converts API episodes into domain episodes tied to one podcast, then orders them by position.
 */
package naxi.core.domain.mapper;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import naxi.core.data.source.remote.networking.model.EpisodeApi;
import naxi.core.domain.model.Episode;
import naxi.core.domain.model.Podcast;

/**
 * This class will map API episode to domain episode and set current podcast
 */

public class EpisodesMapper {

    /**
     * Sorting runs after mapping, so it uses Episode.getPosition. Positions 3, 1, 2 come out as 1,
     * 2, 3, and equal positions keep their input order.
     */
    public static List<Episode> mapEpisodes(List<EpisodeApi> episodesApi, Podcast podcast) {
        return episodesApi.stream()
                .map(episodeApi -> toEpisode(episodeApi, podcast))
                .sorted(Comparator.comparing(Episode::getPosition))
                .collect(Collectors.toList());
    }

    /**
     * The two false flags and 0L are fixed starting values, so every new episode begins with them
     * whatever the API sent.
     */
    public static Episode toEpisode(EpisodeApi episodeApi, Podcast podcast) {
        return new Episode(
                episodeApi.id,
                episodeApi.duration,
                episodeApi.name,
                episodeApi.author,
                episodeApi.position,
                episodeApi.url,
                false,
                false,
                0L,
                podcast
        );
    }
}
