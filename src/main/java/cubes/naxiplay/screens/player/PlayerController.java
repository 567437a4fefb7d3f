/*
 * Coordinates the player screen with the radio service, station loading and favorites. onStart
 * registers the listeners, logs a one-time view event and requests all stations. When the stations
 * arrive, the screen's station is swapped into the list. If the service is connected and already
 * holds this station, playback is resumed or the current state is replayed; otherwise the station
 * is started with the whole list. If the service is not connected, a connection is opened and
 * onConnected makes the same choice. Later service state changes replace mStation with the station
 * the service reports and refresh the now-playing text and the like buttons.
 */
package cubes.naxiplay.screens.player;

import cubes.naxiplay.screens.common.screen_navigator.ScreenNavigator;
import cubes.naxiplay.screens.player.view.PlayerView;

import java.util.List;
import java.util.stream.Collectors;

import naxi.core.common.analytics.AnalyticsEvent;
import naxi.core.common.analytics.AnalyticsManager;
import naxi.core.common.player_service.NaxiRadioController;
import naxi.core.data.source.local.model.Song;
import naxi.core.domain.GetStationsUseCase;
import naxi.core.domain.StationType;
import naxi.core.domain.favorites.favorite_songs.FavoriteSongsManager;
import naxi.core.domain.favorites.favorite_stations.FavoriteStationsManager;
import naxi.core.domain.model.Station;

/**
 * Controller for PlayerFragment.
 */
public class PlayerController
    implements PlayerView.Listener, NaxiRadioController.Listener, GetStationsUseCase.Listener, FavoriteStationsManager.Listener, FavoriteSongsManager.Listener {

  private final ScreenNavigator mScreenNavigator;
  private final FavoriteStationsManager mFavoriteStationsManager;
  private final FavoriteSongsManager mFavoriteSongsManager;
  private final AnalyticsManager mAnalyticsManager;
  private final NaxiRadioController mNaxiRadioController;
  private final GetStationsUseCase mGetStationsUseCase;
  private final StationType mStationType;
  /**
   * Null until onLoadStationsSuccess runs; onStateChanged treats null as a signal to ignore
   * service updates, and playStation passes this list as the playlist.
   */
  private List<Station> mStations;
  /**
   * Keeps the analytics event to once per controller, even though onStart runs each time a view is
   * created.
   */
  private boolean viewEventSent = false;
  /**
   * Starts as the station passed in, then is replaced by the service's station on each state
   * change once the stations have loaded, so it can become a different station from the one the
   * screen opened with.
   */
  private Station mStation;
  private PlayerView mView;
  private Station.NowPlayingSong mNowPlaying;
  /**
   * Set to true once a non-default now-playing song arrives and never reset here; mNowPlaying is
   * read only while this flag is true.
   */
  private boolean isSongSuccessfullyLoaded;


  public PlayerController(ScreenNavigator screenNavigator, Station station,
                          FavoriteStationsManager favoriteStationsManager, FavoriteSongsManager favoriteSongsManager,
                          AnalyticsManager analyticsManager, NaxiRadioController naxiRadioController,
                          StationType stationType, GetStationsUseCase getStationsUseCase) {
    mScreenNavigator = screenNavigator;
    mStation = station;
    mFavoriteStationsManager = favoriteStationsManager;
    mFavoriteSongsManager = favoriteSongsManager;
    mAnalyticsManager = analyticsManager;
    mNaxiRadioController = naxiRadioController;
    mStationType = stationType;
    mGetStationsUseCase = getStationsUseCase;
  }

  public void onStart() {
    mView.registerListener(this);
    mNaxiRadioController.registerListener(this);
    sendAnalyticsEvent();
    mGetStationsUseCase.registerListener(this);
    mGetStationsUseCase.getStations();
    mFavoriteStationsManager.registerListener(this);
    mFavoriteSongsManager.registerListener(this);
  }

  private void playStation() {
    mNaxiRadioController.playStation(mStation, mStations, mStationType);
  }

  public void onStop() {
    mFavoriteStationsManager.unregisterListener(this);
    mFavoriteSongsManager.unregisterListener(this);
    mGetStationsUseCase.unregisterListener(this);
    mNaxiRadioController.unregisterListener(this);
    mView.unregisterListener(this);
    mView.clearBinding();
  }

  @Override
  public void onBackClick() {
    mScreenNavigator.onBackClick();
  }

  private void sendAnalyticsEvent() {
    if (!viewEventSent) {
      mAnalyticsManager.logEvent(AnalyticsEvent.Station(mStation.name));
      viewEventSent = true;
    }
  }

  @Override
  public void onLikeStationClick() {
    if (isStationInFavorites()) {
      mFavoriteStationsManager.removeStationFromFavorites(mStation.id);
    } else {
      mFavoriteStationsManager.saveStationToFavorites(mStation.id);
    }
    // The heart is refreshed by reading back from the manager rather than by assuming the toggle
    // succeeded.
    updateStationHeartButton();
  }

  private void updateStationHeartButton() {
    mView.setupLikeStationButton(isStationInFavorites());
  }

  public boolean isStationInFavorites() {
    return mFavoriteStationsManager.isStationInFavorites(mStation.id);
  }

  @Override
  public void onLikeSongClick() {
    if (!isSongSuccessfullyLoaded) {
      mScreenNavigator.showToast("Trenutno nema informacija o pesmi");
      return;
    }
    // A song is identified by its artist plus its title, built from the last known now-playing
    // values.
    Song song = new Song(mNowPlaying.artist, mNowPlaying.song);
    if (isSongInFavorites(song)) {
      mFavoriteSongsManager.removeSongFromFavorites(song);
    } else {
      mFavoriteSongsManager.saveSongToFavorites(song);
    }
    mView.setupLikeSongButton(isSongInFavorites(song));
  }

  private boolean isSongInFavorites(Song song) {
    return mFavoriteSongsManager.isSongInFavorites(song);
  }

  @Override
  public void onPlayButtonClick() {
    // If the service already holds this station by id, playback is toggled; otherwise this station
    // is started with the loaded list, which is still null if the stations have not arrived yet.
    Station stationFromService = mNaxiRadioController.getState().station;
    if (stationFromService != null && stationFromService.id.equals(mStation.id)) {
      mNaxiRadioController.playPause();
    } else {
      playStation();
    }
  }

  @Override
  public void onShareStationClick() {
    // A null or empty share link is ignored without any feedback.
    if (mStation.share == null || mStation.share.isEmpty()) {
      return;
    }
    mScreenNavigator.share(mStation.share);
  }

  @Override
  public void onFavoritesClick() {
    mScreenNavigator.showFavoritesFragment();
  }

  @Override
  public void onConnected(NaxiRadioController.State state) {
    Station stationFromService = state.station;
    // After connecting: if the service holds this station and it is paused, playback resumes; if
    // it holds this station and it is playing, nothing happens; if it holds no station or a
    // different one, this station starts.
    if (stationFromService != null && stationFromService.id.equals(mStation.id)) {
      if (!state.isPlaying) {
        mNaxiRadioController.playPause();
      }
    } else {
      playStation();
    }
  }

  @Override
  public void onConnectingError() {
    // A connection failure closes the screen.
    mScreenNavigator.onBackClick();
  }

  @Override
  public void onStateChanged(NaxiRadioController.State state) {
    Station stationFromService = state.station;
    // The play/pause button is updated for every state, even before the stations load.
    mView.updatePlayOrPauseButton(state.isPlaying);
    // Until the stations have loaded, this screen's station has not been handed to the service, so
    // the state of another station that plays meanwhile is not adopted.
    if (stationFromService == null || mStations == null) {
      return;
    }
    mStation = stationFromService;
    showStation();

    Station.NowPlayingSong nowPlaying = stationFromService.nowPlaying;
    // DEFAULT is compared by reference as the marker for missing song info; in that case the
    // earlier song and flag are kept.
    if (nowPlaying != null && nowPlaying != Station.NowPlayingSong.DEFAULT) {
      isSongSuccessfullyLoaded = true;
      mNowPlaying = nowPlaying;
      mView.setNowPlaying(mStation);
      Song currentSong = new Song(mNowPlaying.artist, mNowPlaying.song);
      boolean songInFavorites = isSongInFavorites(currentSong);
      mView.setupLikeSongButton(songInFavorites);
    }
  }

  private void showStation() {
    mView.showStation(mStation);
    updateStationHeartButton();
  }

  @Override
  public void onLoadStationsSuccess(List<Station> stations) {
    // Replaces the list entry with the same id by the controller's own mStation instance and keeps
    // every other entry, so the playlist carries the station object this screen holds.
    mStations = stations.stream().map(s -> {
      if (s.id.equals(mStation.id)) {
        return mStation;
      } else {
        return s;
      }
    }).collect(Collectors.toList());
    showStation();
    NaxiRadioController.State currentStateFromService = mNaxiRadioController.getState();
    Station stationFromService = currentStateFromService.station;
    if (mNaxiRadioController.isConnected()) {
      if (stationFromService != null && stationFromService.id.equals(mStation.id)) {
        if (!currentStateFromService.isPlaying) {
          mNaxiRadioController.playPause();
        } else {
          // This station is already playing, so no playback call is made; the state is replayed so
          // the view gets the now-playing song and buttons now that mStations is set.
          onStateChanged(currentStateFromService);
        }
      } else {
        playStation();
      }
    } else {
      // When not connected, the flow continues in onConnected or onConnectingError.
      mNaxiRadioController.connect(mView.getRootView().getContext());
    }
  }

  @Override
  public void onLoadStationsFailed() {
    // A failed station load closes the screen.
    mScreenNavigator.onBackClick();
  }

  @Override
  public void onFavoriteStationsChanged(List<String> favoriteStationIds) {
    updateStationHeartButton();
  }

  @Override
  public void onFavoriteSongsChanged(List<Song> changedFavoriteSongs) {
    // Any favorites change that arrives while no song is known also shows the toast, including a
    // change made from another screen.
    if (!isSongSuccessfullyLoaded) {
      mScreenNavigator.showToast("Trenutno nema informacija o pesmi");
      return;
    }
    Song song = new Song(mNowPlaying.artist, mNowPlaying.song);
    mView.setupLikeSongButton(isSongInFavorites(song));
  }

  public void bindView(PlayerView view) {
    mView = view;
  }
}
