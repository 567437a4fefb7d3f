/*
 * Hands each screen its controller. A public getter constructs the controller with fresh use cases
 * and a fresh ScreenNavigator over the activity, and takes the data sources, favourite managers,
 * analytics and radio controller from the app-wide CompositionRoot. All state is reached through
 * the one ActivityCompositionRoot field, so a fragment's root and its activity's root built over
 * the same ActivityCompositionRoot give the same DialogsEventBus and the same app-wide objects.
 * RemoteConfigModel is not stored here: each getter that needs it takes it from the caller and
 * passes it into the use cases or the radio controller.
 */
package cubes.naxiplay.common.di;

import androidx.fragment.app.Fragment;

import cubes.naxiplay.screens.common.BaseActivity;
import cubes.naxiplay.screens.common.DialogsEventBus;
import cubes.naxiplay.screens.common.ShowFragmentListener;
import cubes.naxiplay.screens.common.ViewMvcFactory;
import cubes.naxiplay.screens.common.screen_navigator.ScreenNavigator;
import cubes.naxiplay.screens.favorites.FavoritesController;
import cubes.naxiplay.screens.home.HomeController;
import cubes.naxiplay.screens.mojih50.Mojih50Controller;
import cubes.naxiplay.screens.player.PlayerController;
import cubes.naxiplay.screens.podcasts.PodcastsController;
import cubes.naxiplay.screens.rewards.RewardsController;
import cubes.naxiplay.screens.search.SearchController;
import cubes.naxiplay.screens.single_podcast.SinglePodcastController;
import cubes.naxiplay.screens.single_reward.SingleRewardController;

import naxi.core.common.di.CompositionRoot;
import naxi.core.common.player_service.NaxiRadioController;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.model.Gift;
import naxi.core.domain.GetCommentsUseCase;
import naxi.core.domain.GetConfigParamsUseCase;
import naxi.core.domain.GetEpisodesUseCase;
import naxi.core.domain.GetGiftsUseCase;
import naxi.core.domain.GetMojih50EpisodesUseCase;
import naxi.core.domain.GetMojih50UseCase;
import naxi.core.domain.GetNowPlayingUseCase;
import naxi.core.domain.GetPodcastsUseCase;
import naxi.core.domain.GetStationsUseCase;
import naxi.core.domain.PostCommentUseCase;
import naxi.core.domain.SearchStationsUseCase;
import naxi.core.domain.StationType;
import naxi.core.domain.favorites.favorite_podcasts.FavoritePodcastsManager;
import naxi.core.domain.favorites.favorite_songs.FavoriteSongsManager;
import naxi.core.domain.favorites.favorite_stations.FavoriteStationsManager;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.RemoteConfigModel;
import naxi.core.domain.model.Station;

/**
 * Builds the controllers and use cases of one activity, fragment or dialog. Use cases are new on
 * every call, so no two controllers share one; the favourite managers, the favourite podcasts
 * observable and the radio controller come from the app-wide root.
 */
public class ControllerCompositionRoot {

    /**
     * The only field. Every helper below goes through it on each call and caches nothing.
     */
    private final ActivityCompositionRoot mActivityCompositionRoot;

    public ControllerCompositionRoot(ActivityCompositionRoot activityCompositionRoot, BaseActivity activity) {
        mActivityCompositionRoot = activityCompositionRoot;
    }

    /**
     * For fragments and dialogs. Everything is built over their activity's root.
     */
    public ControllerCompositionRoot(ActivityCompositionRoot activityCompositionRoot, Fragment fragment) {
        mActivityCompositionRoot = activityCompositionRoot;
    }

    private CompositionRoot getCompositionRoot() {
        return mActivityCompositionRoot.getCompositionRoot();
    }

    private BaseActivity getActivity() {
        return mActivityCompositionRoot.getActivity();
    }

    private RemoteDataSource getRemoteDataSource() {
        return getCompositionRoot().getRemoteDataSource();
    }

    public LocalDataSource getLocalDataSource() {
        return getCompositionRoot().getLocalDataSource();
    }

    /**
     * A new navigator on each call, always bound to the activity held by the activity root, even
     * when the caller is a fragment.
     */
    public ScreenNavigator getScreenNavigator() {
        return new ScreenNavigator(getActivity());
    }

    /**
     * The activity's inflater, so views get the activity's theme.
     */
    public ViewMvcFactory getViewMvcFactory() {
        return new ViewMvcFactory(getActivity().getLayoutInflater());
    }

    /**
     * This is the bus created lazily by ActivityCompositionRoot, so SingleRewardController and
     * dialogs on the same activity receive one instance.
     */
    public DialogsEventBus getDialogsEventBus() {
        return mActivityCompositionRoot.getDialogsEventBus();
    }

    /**
     * The public name differs from the app root's getRemoteConfigUseCase; both refer to the same
     * object.
     */
    public GetConfigParamsUseCase getConfigParamsUseCase() {
        return getCompositionRoot().getRemoteConfigUseCase();
    }

    public NaxiRadioController getNaxiRadioController(RemoteConfigModel remoteConfigModel) {
        return getCompositionRoot().getNaxiRadioController(remoteConfigModel);
    }

    public FavoriteStationsManager getFavoriteStationsManager() {
        return getCompositionRoot().getFavoriteStationsManager();
    }

    public FavoriteSongsManager getFavoriteSongsManager() {
        return getCompositionRoot().getFavoriteSongsManager();
    }

    public FavoritePodcastsManager getFavoritePodcastsManager() {
        return getCompositionRoot().getFavoritePodcastsManager();
    }

    public PostCommentUseCase getPostCommentUseCase() {
        return new PostCommentUseCase(getRemoteDataSource());
    }

    private GetStationsUseCase getStationsUseCase(RemoteConfigModel remoteConfigModel) {
        return new GetStationsUseCase(getRemoteDataSource(), getLocalDataSource(), remoteConfigModel);
    }

    private GetPodcastsUseCase getPodcastsUseCase(RemoteConfigModel remoteConfigModel) {
        return new GetPodcastsUseCase(getRemoteDataSource(), getLocalDataSource(), remoteConfigModel);
    }

    /**
     * GetMojih50UseCase takes the local source first, unlike the two use cases above. Keep this
     * order when editing.
     */
    private GetMojih50UseCase getMojih50UseCase(RemoteConfigModel remoteConfigModel) {
        return new GetMojih50UseCase(getLocalDataSource(), getRemoteDataSource(), remoteConfigModel);
    }

    /**
     * HomeController gets its own stations use case and now-playing use case, not shared with any
     * other controller.
     */
    public HomeController getHomeController(RemoteConfigModel remoteConfigModel) {
        return new HomeController(
                getScreenNavigator(),
                getStationsUseCase(remoteConfigModel),
                new GetNowPlayingUseCase(getRemoteDataSource()),
                remoteConfigModel);
    }

    /**
     * Podcasts and Mojih50 controllers both receive the one favourite-podcasts observable from the
     * app root.
     */
    public PodcastsController getPodcastsController(RemoteConfigModel remoteConfigModel) {
        return new PodcastsController(
                getScreenNavigator(),
                getPodcastsUseCase(remoteConfigModel),
                getCompositionRoot().getFavoritePodcastsObservable());
    }

    public Mojih50Controller getMojih50Controller(RemoteConfigModel remoteConfigModel) {
        return new Mojih50Controller(
                getScreenNavigator(),
                getMojih50UseCase(remoteConfigModel),
                getCompositionRoot().getFavoritePodcastsObservable());
    }

    /**
     * Station and stationType come from the caller. The favourites managers, analytics and radio
     * controller come from the app root, and the stations use case is new.
     */
    public PlayerController getPlayerController(Station station, StationType stationType, RemoteConfigModel remoteConfigModel) {
        return new PlayerController(
                getScreenNavigator(),
                station,
                getFavoriteStationsManager(),
                getFavoriteSongsManager(),
                getCompositionRoot().getAnalyticsManager(),
                getNaxiRadioController(remoteConfigModel),
                stationType,
                getStationsUseCase(remoteConfigModel));
    }

    /**
     * SearchStationsUseCase registers itself on the three loaders it gets, so they are its own.
     */
    public SearchController getSearchController(RemoteConfigModel remoteConfigModel) {
        // The search flow builds three loaders separate from those given to other screens, plus
        // its own now-playing use case.
        return new SearchController(
                getScreenNavigator(),
                new SearchStationsUseCase(
                        getLocalDataSource(),
                        getStationsUseCase(remoteConfigModel),
                        getPodcastsUseCase(remoteConfigModel),
                        getMojih50UseCase(remoteConfigModel)),
                new GetNowPlayingUseCase(getRemoteDataSource()));
    }

    /**
     * Both an episodes use case and a Mojih50 episodes use case are passed in, each over the
     * remote source only.
     */
    public SinglePodcastController getSinglePodcastController(Podcast podcast, RemoteConfigModel remoteConfigModel) {
        return new SinglePodcastController(
                getScreenNavigator(),
                new GetEpisodesUseCase(getRemoteDataSource()),
                getFavoritePodcastsManager(),
                podcast,
                getCompositionRoot().getAnalyticsManager(),
                getNaxiRadioController(remoteConfigModel),
                new GetMojih50EpisodesUseCase(getRemoteDataSource()));
    }

    public FavoritesController getFavoritesController(RemoteConfigModel remoteConfigModel) {
        return new FavoritesController(
                getScreenNavigator(),
                getStationsUseCase(remoteConfigModel),
                getFavoriteStationsManager(),
                getFavoriteSongsManager());
    }

    /**
     * This is the only controller without a ScreenNavigator; showing fragments is left to the
     * listener the caller supplies.
     */
    public RewardsController getRewardsController(ShowFragmentListener showFragmentListener) {
        return new RewardsController(new GetGiftsUseCase(getRemoteDataSource()), showFragmentListener);
    }

    /**
     * SingleRewardController is the only controller here that gets the DialogsEventBus and the
     * LocalDataSource directly.
     */
    public SingleRewardController getSingleRewardController(Gift gift) {
        return new SingleRewardController(
                getScreenNavigator(),
                new GetCommentsUseCase(getRemoteDataSource()),
                getLocalDataSource(),
                getDialogsEventBus(),
                gift);
    }
}
