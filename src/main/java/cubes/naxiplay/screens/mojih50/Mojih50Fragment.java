/*
 * Hosts the Mojih50 screen. The remote config handed to newInstance travels through the fragment
 * arguments, and onCreate reads it back to get a controller from the composition root.
 * onCreateView builds and binds a new view, onViewCreated starts the controller, and onDestroyView
 * stops it and releases the binding.
 */
package cubes.naxiplay.screens.mojih50;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cubes.naxiplay.screens.common.BaseFragment;
import cubes.naxiplay.screens.mojih50.view.Mojih50View;

import naxi.core.domain.model.RemoteConfigModel;

public class Mojih50Fragment extends BaseFragment {

  private Mojih50Controller mController;

  public static Mojih50Fragment newInstance(RemoteConfigModel remoteConfig) {
    Mojih50Fragment fragment = new Mojih50Fragment();
    Bundle args = new Bundle();
    // The key here must match the one that onCreate reads back.
    args.putSerializable("remoteConfig", remoteConfig);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RemoteConfigModel remoteConfigModel = (RemoteConfigModel) requireArguments().getSerializable("remoteConfig");
    // The controller is created once per fragment instance, so it outlives view recreation, while
    // onCreateView binds each new view to it.
    mController = getCompositionRoot().getMojih50Controller(remoteConfigModel);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Mojih50View view = getCompositionRoot().getViewMvcFactory().getMojih50View();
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
    mController.onStop();
    // onStop runs first so the listeners are removed before the binding is cleared.
    mController.onDestroy();
    super.onDestroyView();
  }
}
