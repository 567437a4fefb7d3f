/*
 * Hosts the podcasts screen and passes a RemoteConfigModel through the fragment arguments to the
 * composition root, which builds the controller. The controller is created once in onCreate. Each
 * onCreateView builds and binds a fresh view, so the controller follows the view lifecycle: it
 * starts in onViewCreated, then stops and clears its binding in onDestroyView.
 */
package cubes.naxiplay.screens.podcasts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cubes.naxiplay.screens.common.BaseFragment;
import cubes.naxiplay.screens.podcasts.view.PodcastsView;

import naxi.core.domain.model.RemoteConfigModel;

public class PodcastsFragment extends BaseFragment {

  private PodcastsController mController;

  public static PodcastsFragment newInstance(RemoteConfigModel remoteConfigModel) {
    PodcastsFragment fragment = new PodcastsFragment();
    Bundle args = new Bundle();
    // The "remoteConfig" key must match the key read in onCreate, and the model travels as a
    // Serializable.
    args.putSerializable("remoteConfig", remoteConfigModel);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RemoteConfigModel remoteConfigModel = (RemoteConfigModel) requireArguments().getSerializable("remoteConfig");
    mController = getCompositionRoot().getPodcastsController(remoteConfigModel);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    PodcastsView view = getCompositionRoot().getViewMvcFactory().getPodcastsView();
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
    // Unregistering listeners comes before the binding is nulled, so no callback reaches a view
    // whose binding is already cleared.
    mController.onStop();
    mController.onDestroy();
    super.onDestroyView();
  }
}
