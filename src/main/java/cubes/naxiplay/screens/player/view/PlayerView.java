/*
 * Defines the contract between the player screen and its controller: the controller pushes the
 * station, like states and play state in, and the view reports button taps through Listener.
 */
package cubes.naxiplay.screens.player.view;

import cubes.naxiplay.screens.common.views.ObservableViewMvc;

import naxi.core.domain.model.Station;

public interface PlayerView extends ObservableViewMvc<PlayerView.Listener> {

  void showStation(Station station);

  void setupLikeStationButton(boolean isLiked);

  void setupLikeSongButton(boolean isLiked);

  void updatePlayOrPauseButton(boolean isPlaying);

  void setNowPlaying(Station station);

  /**
   * Releases the view's layout binding and must be the last call on the view.
   */
  void clearBinding();

  interface Listener {
    void onBackClick();

    void onLikeStationClick();

    void onShareStationClick();

    void onLikeSongClick();

    void onFavoritesClick();

    void onPlayButtonClick();
  }
}
