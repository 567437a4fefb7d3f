/*
 * Central place that creates each screen's view implementation. Every view gets the same
 * LayoutInflater that was supplied at construction. Callers receive only the view interfaces, so
 * changing an implementation only touches this class. Each getter builds a new instance on every
 * call and caches nothing, so a caller owns the view it gets back and must not expect to share it.
 */
package cubes.naxiplay.screens.common;

import android.view.LayoutInflater;

import cubes.naxiplay.screens.favorites.view.FavoritesView;
import cubes.naxiplay.screens.favorites.view.FavoritesViewImpl;
import cubes.naxiplay.screens.home.view.HomeView;
import cubes.naxiplay.screens.home.view.HomeViewImpl;
import cubes.naxiplay.screens.mojih50.view.Mojih50View;
import cubes.naxiplay.screens.mojih50.view.Mojih50ViewImpl;
import cubes.naxiplay.screens.player.PlayerViewImpl;
import cubes.naxiplay.screens.player.view.PlayerView;
import cubes.naxiplay.screens.podcasts.view.PodcastsView;
import cubes.naxiplay.screens.podcasts.view.PodcastsViewImpl;
import cubes.naxiplay.screens.rewards.view.RewardsView;
import cubes.naxiplay.screens.rewards.view.RewardsViewImpl;
import cubes.naxiplay.screens.search.view.SearchView;
import cubes.naxiplay.screens.search.view.SearchViewImpl;
import cubes.naxiplay.screens.single_podcast.view.SinglePodcastView;
import cubes.naxiplay.screens.single_podcast.view.SinglePodcastViewImpl;
import cubes.naxiplay.screens.single_reward.view.SingleRewardView;
import cubes.naxiplay.screens.single_reward.view.SingleRewardViewImpl;

import naxi.core.domain.model.RemoteConfigModel;

public class ViewMvcFactory {

    /**
     * A LayoutInflater is bound to a Context, so every view created here inflates with that
     * context's theme and resources.
     */
    private final LayoutInflater mInflater;

    public ViewMvcFactory(LayoutInflater inflater) {
        mInflater = inflater;
    }

    /**
     * The only factory method that takes data; the RemoteConfigModel is handed to the home view
     * unchanged.
     */
    public HomeView getHomeView(RemoteConfigModel model) {
        return new HomeViewImpl(mInflater, model);
    }

    public PodcastsView getPodcastsView() {
        return new PodcastsViewImpl(mInflater);
    }

    public Mojih50View getMojih50View() {
        return new Mojih50ViewImpl(mInflater);
    }

    public RewardsView getRewardsView() {
        return new RewardsViewImpl(mInflater);
    }

    public SingleRewardView getSingleRewardView() {
        return new SingleRewardViewImpl(mInflater);
    }

    public SinglePodcastView getSinglePodcastView() {
        return new SinglePodcastViewImpl(mInflater);
    }

    public SearchView getSearchView() {
        return new SearchViewImpl(mInflater);
    }

    public PlayerView getPlayerView() {return new PlayerViewImpl(mInflater);}

    public FavoritesView getFavoritesView() {return new FavoritesViewImpl(mInflater);}
}
