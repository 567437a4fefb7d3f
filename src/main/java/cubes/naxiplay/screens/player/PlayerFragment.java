/*
 * Carries a station, its station type and the remote config through the fragment arguments into a
 * PlayerController from the composition root, then ties that controller to the view lifecycle.
 * onCreateView binds a fresh PlayerView, onViewCreated calls onStart, and onDestroyView calls
 * onStop, which also clears the view binding. Because the controller is made in onCreate, it lives
 * across view recreations, and each new view is bound before onStart runs.
 */
package cubes.naxiplay.screens.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cubes.naxiplay.screens.common.BaseFragment;
import cubes.naxiplay.screens.player.view.PlayerView;

import naxi.core.domain.StationType;
import naxi.core.domain.model.RemoteConfigModel;
import naxi.core.domain.model.Station;

/**
 * Fragment that shows player.
 */
public class PlayerFragment extends BaseFragment {

  private PlayerController mController;

  public static PlayerFragment newInstance(Station station,
                                           StationType selectedStationType,
                                           RemoteConfigModel remoteConfigModel) {
    PlayerFragment fragment = new PlayerFragment();
    Bundle args = new Bundle();
    // These three keys must match the ones that onCreate reads back.
    args.putSerializable("station", station);
    args.putSerializable("stationType", selectedStationType);
    args.putSerializable("remoteConfigModel", remoteConfigModel);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Station station = (Station) requireArguments().getSerializable("station");
    StationType stationType = (StationType) requireArguments().getSerializable("stationType");
    RemoteConfigModel remoteConfigModel = (RemoteConfigModel) requireArguments().getSerializable("remoteConfigModel");
    // Runs once per fragment instance, so the station passed in stays the controller's starting
    // station across view recreations.
    mController = getCompositionRoot().getPlayerController(station, stationType, remoteConfigModel);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    PlayerView view = getCompositionRoot().getViewMvcFactory().getPlayerView();
    mController.bindView(view);
    return view.getRootView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mController.onStart();
  }

  @Override
  public void onDestroyView() {
    // Unlike Mojih50Fragment, this makes no separate destroy call, because PlayerController.onStop
    // itself unregisters every listener and clears the binding.
    mController.onStop();
    super.onDestroyView();
  }
}
