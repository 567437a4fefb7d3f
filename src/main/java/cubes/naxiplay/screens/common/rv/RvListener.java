/*
 * Callbacks that rows send back to their screen, covering clicks on songs, stations, podcasts,
 * gifts and episodes, plus play/pause, seek, back and filter events. Every method has an empty
 * default, so a screen overrides only the events it handles and ignores the rest.
 */
package cubes.naxiplay.screens.common.rv;

import cubes.naxiplay.screens.common.PodcastFilter;

import naxi.core.data.source.local.model.Song;
import naxi.core.data.source.remote.networking.model.Gift;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Episode;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.Station;

public interface RvListener {

    default void onSongClick(Song song) {

    }

    default void onStationClick(Station station) {

    }

    /**
     * Overload that also carries the StationType, for rows that need to say which kind of station
     * was clicked.
     */
    default void onStationClick(Station station, StationType stationType) {

    }

    default void onPodcastClick(Podcast podcast) {

    }

    default void onGiftClick(Gift gift) {

    }

    default void onEpisodeClick(Episode episode) {

    }

    default void onPlayPauseClick(Episode episode) {

    }

    default void seekTo(int position) {

    }

    default void onBackClick() {

    }

    default void onMojih50Click() {

    }

    default void onPodcastFilterClick(PodcastFilter podcastFilter) {

    }

}
