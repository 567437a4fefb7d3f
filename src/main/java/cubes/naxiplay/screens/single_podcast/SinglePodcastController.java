/*
 * Drives the single podcast screen. On start it subscribes to the view, both episode loaders and
 * the player controller, and connects the player if needed. It then shows the loading state and
 * asks one of two loaders, chosen by the podcast's mojih50 flag, for episodes. Loaded episodes are
 * kept and redrawn on each player state change so the active row shows its status, and view clicks
 * become player, favorite, share or back actions. bindView must come before onStart, and onStop
 * undoes each registration and drops the view's binding.
 */
package cubes.naxiplay.screens.single_podcast;

import cubes.naxiplay.screens.common.screen_navigator.ScreenNavigator;
import cubes.naxiplay.screens.single_podcast.view.SinglePodcastView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import naxi.core.common.analytics.AnalyticsEvent;
import naxi.core.common.analytics.AnalyticsManager;
import naxi.core.common.player_service.NaxiRadioController;
import naxi.core.domain.GetEpisodesUseCase;
import naxi.core.domain.GetMojih50EpisodesUseCase;
import naxi.core.domain.favorites.favorite_podcasts.FavoritePodcastsManager;
import naxi.core.domain.model.Episode;
import naxi.core.domain.model.Podcast;

public class SinglePodcastController implements SinglePodcastView.Listener,
        GetEpisodesUseCase.Listener, NaxiRadioController.Listener, GetMojih50EpisodesUseCase.Listener {
    private final ScreenNavigator mScreenNavigator;
    private final GetEpisodesUseCase mGetEpisodesUseCase;
    /**
     * Last list delivered by a loader, empty until then; it is the base for every redraw in
     * onStateChanged and the list handed to the player along with a chosen episode.
     */
    private List<Episode> mEpisodes = new ArrayList<>();
    private final FavoritePodcastsManager mFavoritePodcastsManager;
    private final Podcast mPodcast;
    private final AnalyticsManager mAnalyticsManager;
    private final NaxiRadioController mNaxiRadioController;
    private final GetMojih50EpisodesUseCase mGetMojih50EpisodesUseCase;

    private SinglePodcastView mView;

    /**
     * The flag lives on the controller rather than the view, so a recreated view does not log the
     * podcast event again for the same controller.
     */
    private boolean viewEventSent = false;

    public SinglePodcastController(ScreenNavigator screenNavigator,
                                   GetEpisodesUseCase getEpisodesUseCase,
                                   FavoritePodcastsManager favoritePodcastsManager,
                                   Podcast podcast,
                                   AnalyticsManager analyticsManager,
                                   NaxiRadioController naxiRadioController,
                                   GetMojih50EpisodesUseCase getMojih50EpisodesUseCase) {
        mScreenNavigator = screenNavigator;
        mGetEpisodesUseCase = getEpisodesUseCase;
        mFavoritePodcastsManager = favoritePodcastsManager;
        mPodcast = podcast;
        mAnalyticsManager = analyticsManager;
        mNaxiRadioController = naxiRadioController;
        mGetMojih50EpisodesUseCase = getMojih50EpisodesUseCase;
    }

    public void onStart() {
        mView.registerListener(this);
        mGetEpisodesUseCase.registerListener(this);
        mGetMojih50EpisodesUseCase.registerListener(this);
        mNaxiRadioController.registerListener(this);
        // The connect call uses the bound view's context, one reason mView must be set before
        // onStart.
        if (!mNaxiRadioController.isConnected()) {
            mNaxiRadioController.connect(mView.getRootView().getContext());
        }
        mView.showLoadingState();
        getEpisodes();
        sendAnalyticsEvent();
    }

    private void getEpisodes() {
        if (mPodcast.mojih50) {
            mGetMojih50EpisodesUseCase.getEpisodes(mPodcast);
        } else {
            mGetEpisodesUseCase.getEpisodes(mPodcast);
        }
    }

    public void onStop() {
        mView.unregisterListener(this);
        mGetEpisodesUseCase.unregisterListener(this);
        mGetMojih50EpisodesUseCase.unregisterListener(this);
        mNaxiRadioController.unregisterListener(this);
        mView.clearBinding();
    }

    private void sendAnalyticsEvent() {
        if (!viewEventSent) {
            mAnalyticsManager.logEvent(AnalyticsEvent.Podcast(mPodcast.name));
            viewEventSent = true;
        }
    }

    @Override
    public void onEpisodeClick(Episode episode) {
        onPlayPauseClick(episode);
    }

    @Override
    public void onSharePodcastClick() {
        mScreenNavigator.share(mPodcast.share);
    }

    @Override
    public void onPlayPauseClick(Episode episode) {
        // A tap on the episode whose id matches the player's current one toggles play and pause.
        // Any other tap, or any tap while the player holds no episode, starts that episode with
        // the loaded list, the podcast id and the flag.
        Episode currentEpisode = mNaxiRadioController.getState().episode;
        if (currentEpisode != null && currentEpisode.id.equals(episode.id)) {
            mNaxiRadioController.playPause();
        } else {
            mNaxiRadioController.playEpisode(episode, mEpisodes, mPodcast.id, mPodcast.mojih50);
        }
    }

    @Override
    public void seekTo(int position) {
        mNaxiRadioController.seekTo(position);
    }

    @Override
    public void onFavoritesClick() {
        if (isPodcastInFavorites()) {
            mFavoritePodcastsManager.removePodcastFromFavorites(mPodcast.id);
        } else {
            mFavoritePodcastsManager.savePodcastToFavorites(mPodcast.id);
        }
        // The heart is refreshed by asking the manager again after the change, so it shows what
        // the manager reports rather than a locally flipped value.
        updateHeartIcon();
    }

    @Override
    public void onBackClick() {
        mScreenNavigator.onBackClick();
    }

    public boolean isPodcastInFavorites() {
        return mFavoritePodcastsManager.isPodcastInFavorites(mPodcast.id);
    }

    @Override
    public void onLoadEpisodesSuccess(List<Episode> episodes) {
        mEpisodes = episodes;
        mView.showData(mPodcast, episodes);
        updateHeartIcon();
        // Applies the player's current state at once, so an episode that is already playing is
        // marked without waiting for the next state change.
        onStateChanged(mNaxiRadioController.getState());
    }

    private void updateHeartIcon() {
        mView.updateIsInFavorites(isPodcastInFavorites());
    }

    @Override
    public void onLoadEpisodesFailed() {
        mView.showErrorState();
    }

    @Override
    public void onConnectingError() {
        // A player connection error closes the screen through the navigator's back action.
        mScreenNavigator.onBackClick();
    }

    @Override
    public void onStateChanged(NaxiRadioController.State state) {
        Episode episode = state.episode;
        // With no episode in the player, every row is reset to inactive, not playing, position 0.
        // Before any load mEpisodes is empty, so only the podcast header is filled.
        if (episode == null) {
            List<Episode> newData = mEpisodes.stream().map(e -> e.update(false,
                    false, 0L)).collect(Collectors.toList());
            mView.showData(mPodcast, newData);
            return;
        }
        // Only the row whose id matches is active; it takes isPlaying and the current position,
        // and every other row gets false and 0. For rows A and B with B playing at position 30000,
        // A becomes (false, false, 0) and B becomes (true, true, 30000).
        List<Episode> newData = mEpisodes.stream().map(e -> {
            boolean isActive = e.id.equals(episode.id);
            return e.update(isActive, isActive && state.isPlaying, isActive ? state.currentPosition : 0L);
        }).collect(Collectors.toList());
        mView.showData(mPodcast, newData);
    }

    public void bindView(SinglePodcastView view) {
        mView = view;
    }
}
