/*
 * Hosts the home screen as a Fragment: it carries the remote config in its arguments, gets the
 * controller and view from the composition root, and forwards lifecycle events to the controller.
 * The controller is created once in onCreate, while a fresh view is bound to it in each
 * onCreateView, before onViewCreated starts it.
 */
package cubes.naxiplay.screens.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cubes.naxiplay.screens.common.BaseFragment;
import cubes.naxiplay.screens.home.view.HomeView;

import naxi.core.domain.model.RemoteConfigModel;

public class HomeFragment extends BaseFragment {
    private HomeController mController;
    private RemoteConfigModel mRemoteConfigModel;

    public static HomeFragment newInstance(RemoteConfigModel remoteConfigModel) {
        final HomeFragment homeFragment = new HomeFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("remoteConfig", remoteConfigModel);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the config stored by newInstance; requireArguments throws if the fragment was
        // built without arguments.
        mRemoteConfigModel = (RemoteConfigModel) requireArguments().getSerializable("remoteConfig");
        mController = getCompositionRoot().getHomeController(mRemoteConfigModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final HomeView view = getCompositionRoot().getViewMvcFactory().getHomeView(mRemoteConfigModel);
        mController.bindView(view);
        return view.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mController.onStart();
    }

    @Override
    public void onPause() {
        // The controller stops polling before the fragment's own pause runs.
        mController.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mController.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are unregistered before the binding is cleared.
        mController.onDestroyView();
        mController.onDestroy();
    }
}
