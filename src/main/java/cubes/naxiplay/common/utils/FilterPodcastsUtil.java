package cubes.naxiplay.common.utils;

import cubes.naxiplay.screens.common.PodcastFilter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import naxi.core.domain.model.Podcast;

/**
 * Each method returns a new list and leaves the input unchanged; the sorts are stable, so equal
 * keys keep input order.
 */
public class FilterPodcastsUtil {

    public static List<Podcast> filterPodcasts(List<Podcast> podcasts, PodcastFilter filter) {
        // A null filter throws NullPointerException here; a constant without a case yields an
        // empty list.
        switch (filter) {
            case LATEST:
                return filterLatestPodcasts(podcasts);
            case POPULAR:
                return filterPopularPodcasts(podcasts);
            case FAVORITES:
                return filterFavoritePodcasts(podcasts);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Highest priority first, e.g. priorities 1, 5, 3 give 5, 3, 1.
     */
    public static List<Podcast> filterTopPodcasts(List<Podcast> podcasts) {
        return podcasts.stream()
                .filter(Podcast::isOnTop) // Filter podcasts based on onTop status
                .sorted(Comparator.comparingInt(Podcast::getPriority).reversed())
                .collect(Collectors.toList()); // Collect the result into a list
    }

    /**
     * Popular and latest leave out onTop podcasts, which filterTopPodcasts returns.
     */
    public static List<Podcast> filterPopularPodcasts(List<Podcast> podcasts) {
        return podcasts.stream()
                .filter(podcast -> !podcast.isOnTop) // Filter podcasts based on onTop status
                .sorted(Comparator.comparingInt(Podcast::getPriority).reversed())
                .collect(Collectors.toList()); // Collect the result into a list
    }

    /**
     * Newest date first; a null date throws NullPointerException during the sort.
     */
    public static List<Podcast> filterLatestPodcasts(List<Podcast> podcasts) {
        return podcasts.stream()
                .filter(podcast -> !podcast.isOnTop) // Filter podcasts based on onTop status
                .sorted(Comparator.comparing(Podcast::getDate).reversed())
                .collect(Collectors.toList()); // Collect the result into a list
    }

    /**
     * Unlike popular and latest, favorites keep onTop podcasts.
     */
    public static List<Podcast> filterFavoritePodcasts(List<Podcast> podcasts) {
        return podcasts.stream()
                .filter(Podcast::favorite) // Filter podcasts based on favorite status
                .sorted(Comparator.comparingInt(Podcast::getPriority).reversed())
                .collect(Collectors.toList()); // Collect the result into a list
    }
}
