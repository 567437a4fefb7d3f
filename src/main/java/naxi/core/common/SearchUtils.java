package naxi.core.common;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.Station;

/**
 * Text search over names: case-insensitive and tolerant of diacritics, so "slager" finds
 * "Šlager". A null or blank query keeps everything.
 */
public class SearchUtils {

    public static List<Station> filterStations(String query, List<Station> stations) {
        if (isBlank(query)) return new ArrayList<>(stations);
        final String q = normalize(query);
        return stations.stream()
                .filter(station -> station.name != null && normalize(station.name).contains(q))
                .collect(Collectors.toList());
    }

    public static List<Podcast> filterPodcasts(String query, List<Podcast> podcasts) {
        if (isBlank(query)) return new ArrayList<>(podcasts);
        final String q = normalize(query);
        return podcasts.stream()
                .filter(podcast -> podcast.name != null && normalize(podcast.name).contains(q))
                .collect(Collectors.toList());
    }

    private static boolean isBlank(String query) {
        return query == null || query.trim().isEmpty();
    }

    /**
     * Lower case without accents; đ has no decomposition, so it is mapped to d by hand.
     */
    private static String normalize(String text) {
        String lower = text.trim().toLowerCase(Locale.ROOT).replace('đ', 'd');
        return Normalizer.normalize(lower, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
