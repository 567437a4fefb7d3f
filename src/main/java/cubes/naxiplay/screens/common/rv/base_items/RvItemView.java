/*
 * Row view that exposes its binding, with listener registration inherited from ObservableViewMvc,
 * plus one bind method for each kind of row data. Every bind method defaults to doing nothing, so
 * each view overrides only the ones its item calls. A call to a bind method the view doesn't
 * override leaves the row unchanged and raises no error.
 */
package cubes.naxiplay.screens.common.rv.base_items;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.screens.common.PodcastFilter;
import cubes.naxiplay.screens.common.views.ObservableViewMvc;

import java.util.List;

import naxi.core.data.source.local.model.Song;
import naxi.core.data.source.remote.networking.model.Comment;
import naxi.core.data.source.remote.networking.model.Gift;
import naxi.core.domain.model.Episode;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.Station;

public interface RvItemView<Binding extends ViewBinding, Listener>
        extends ObservableViewMvc<Listener> {

    Binding getViewBinding();

    /**
     * No-argument variant for rows that show no model data.
     */
    default void bind() {
    }


    default void bindFmStation(Station fmStation) {

    }

    default void bindStation(Station station) {

    }

    default void bindStationSection(List<Station> stations) {

    }

    default void bindTopPodcast(Podcast topPodcast) {

    }

    default void bind(String title) {

    }

    default void bindSong(Song song) {

    }

    default void bindFavoriteStation(Station station) {

    }

    default void bindGift(Gift gift) {

    }

    default void bindPodcast(Podcast podcast) {

    }

    /**
     * Fills one row with two podcasts side by side; both are passed together, so the row is bound
     * in a single call.
     */
    default void bindTwoPodcasts
            (Podcast firstPodcast, Podcast secondPodcast) {


    }

    default void bindPodcastFilterButtons
            (PodcastFilter podcastFilter) {

    }

    default void bindEpisode (Episode episode) {

    }
    /**
     * The episodePlaying flag arrives alongside the comment, so the row can reflect playback state
     * without asking elsewhere.
     */
    default void bindComment (Comment comment, boolean episodePlaying) {

    }

}
