/*
 * Renders one radio station on the player screen and forwards each button tap to the registered
 * listener. The constructor inflates the layout and wires the buttons. showStation fills the
 * images and texts and builds a gradient from the station's colors. The other update methods only
 * swap icons or texts. Every method reads mBinding, so none may run after clearBinding sets it to
 * null.
 */
package cubes.naxiplay.screens.player;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;

import cubes.naxiplay.R;
import cubes.naxiplay.databinding.FragmentPlayerBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.views.BaseObservableView;
import cubes.naxiplay.screens.player.view.PlayerView;

import naxi.core.common.Const;
import naxi.core.common.Theme;
import naxi.core.domain.model.Station;

public class PlayerViewImpl extends BaseObservableView<PlayerView.Listener> implements PlayerView {

  private FragmentPlayerBinding mBinding;


  public PlayerViewImpl(LayoutInflater inflater) {
    mBinding = FragmentPlayerBinding.inflate(inflater);
    setRootView(mBinding.getRoot());

    // The listener is looked up on every tap rather than captured here, so a listener registered
    // after construction still receives clicks.
    mBinding.back.setOnClickListener(v -> getListener().onBackClick());
    mBinding.likeStation.setOnClickListener(v -> getListener().onLikeStationClick());
    mBinding.shareStation.setOnClickListener(v -> getListener().onShareStationClick());
    mBinding.likeSong.setOnClickListener(v -> getListener().onLikeSongClick());
    mBinding.playlist.setOnClickListener(v -> getListener().onFavoritesClick());
    mBinding.play.setOnClickListener(v -> getListener().onPlayButtonClick());

    // Cuts the top image's content to the view's outline, so it follows the shape of its
    // background.
    mBinding.layoutTopImage.setClipToOutline(true);
  }

  @Override
  public void showStation(Station station) {
    ViewUtils.loadImage(mBinding.image, station.image);

    // The global theme setting picks the logo variant; any theme other than DARK gets the regular
    // logo.
    if (Const.theme == Theme.DARK) {
      ViewUtils.loadImage(mBinding.stationImage, station.logoDark);
    } else {
      ViewUtils.loadImage(mBinding.stationImage, station.logo);
    }

    mBinding.artist.setText(station.nowPlaying.artist);
    mBinding.song.setText(station.nowPlaying.song);
    // The share button shows only when the station has a non-null, non-empty share value.
    if (station.share == null || station.share.isEmpty()) {
      mBinding.shareStation.setVisibility(View.GONE);
    } else {
      mBinding.shareStation.setVisibility(View.VISIBLE);
    }

    // Station colors are stored without the leading '#', so "FF0000" becomes "#FF0000"; a string
    // that is not a valid color makes parseColor throw IllegalArgumentException.
    int stationColor = Color.parseColor("#" + station.color);
    int stationColorSecond = Color.parseColor("#" + station.colorSecond);

    // The first color is repeated at the end, so the gradient runs from the main color to the
    // second color and back again from left to right.
    int[] colors = {stationColor, stationColorSecond, stationColor};

    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    mBinding.backgroundRadiusCornersTop.setBackground(gd);

    mBinding.imageSound.setColorFilter(stationColor);

    // Converts 20 dp to pixels; at a density of 2.0 the radius is 40 px. The radii array holds x/y
    // pairs for top-left, top-right, bottom-right and bottom-left, so only the top corners are
    // rounded.
    float density = mBinding.getRoot().getContext().getResources().getDisplayMetrics().density;
    float radius = (20 * density);
    gd.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
  }

  @Override
  public void setupLikeStationButton(boolean isLiked) {
    if (isLiked) {
      mBinding.likeStation.setImageResource(R.drawable.ic_heart_filled);
    } else {
      mBinding.likeStation.setImageResource(R.drawable.ic_heart);
    }
  }

  @Override
  public void setupLikeSongButton(boolean isLiked) {
    if (isLiked) {
      mBinding.likeSong.setImageResource(R.drawable.ic_heart_filled);
    } else {
      mBinding.likeSong.setImageResource(R.drawable.ic_heart);
    }
  }

  @Override
  public void updatePlayOrPauseButton(boolean isPlaying) {
    if (isPlaying) {
      mBinding.play.setImageResource(R.drawable.ic_pause_circle);
    } else {
      mBinding.play.setImageResource(R.drawable.ic_play_circle);
    }
    // The play/pause icon and the sound-wave display both follow the same playing flag, so they
    // stay in step.
    mBinding.soundWaveView.showOrHideSoundWaves(isPlaying);
  }

  @Override
  public void setNowPlaying(Station station) {
    mBinding.artist.setText(station.nowPlaying.artist);
    mBinding.song.setText(station.nowPlaying.song);
  }

  @Override
  public void clearBinding() {
    mBinding = null;
  }
}
