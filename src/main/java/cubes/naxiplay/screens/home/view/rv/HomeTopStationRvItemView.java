/*
 * Renders one top-station row. bindStation stores the station and fills in the artist, the song
 * title and a logo that depends on the theme. A click on the row root reports the stored station
 * to the listener with StationType.ALL.
 */
package cubes.naxiplay.screens.home.view.rv;

import cubes.naxiplay.databinding.RvItemTopStationBinding;
import cubes.naxiplay.screens.common.ViewUtils;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import naxi.core.common.Const;
import naxi.core.common.Theme;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

public class HomeTopStationRvItemView
    extends BaseRvItemView<RvItemTopStationBinding, RvListener>
    implements RvItemView<RvItemTopStationBinding, RvListener> {

  private Station mData;

  public HomeTopStationRvItemView(RvItemTopStationBinding viewBinding) {
    super(viewBinding);
    // The lambda reads mData when the click happens, not when the view is built, so a recycled row
    // reports whichever station was bound to it last.
    viewBinding.getRoot().setOnClickListener(v -> getListener().onStationClick(mData, StationType.ALL));
  }

  @Override
  public void bindStation(Station data) {
    mData = data;
    RvItemTopStationBinding viewBinding = getViewBinding();
    viewBinding.artist.setText(mData.nowPlaying.artist);
    viewBinding.title.setText(mData.nowPlaying.song);

    // Const.theme is read on every bind, so rows bound after a theme switch pick up the matching
    // logo; only Theme.DARK uses logoDark, and every other theme falls through to logo.
    if (Const.theme == Theme.DARK) {
      ViewUtils.loadImage(viewBinding.image, data.logoDark);
    } else {
      ViewUtils.loadImage(viewBinding.image, data.logo);
    }
  }
}
