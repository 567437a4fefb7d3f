/*
 * Hosts the search screen: newInstance stores the remote config in the arguments, onCreate reads
 * it back to obtain the controller, and onCreateView builds the view and binds it. The
 * controller's start and stop follow the view's lifetime rather than the fragment's.
 */
package cubes.naxiplay.screens.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cubes.naxiplay.screens.common.BaseFragment;
import cubes.naxiplay.screens.search.view.SearchView;

import naxi.core.domain.model.RemoteConfigModel;

public class SearchFragment extends BaseFragment {

    private SearchController mController;

    public static SearchFragment newInstance(RemoteConfigModel remoteConfig) {
        Bundle args = new Bundle();
        // Key must match the one read back in onCreate.
        args.putSerializable("remoteConfig",remoteConfig);
        SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(args);
        return searchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws when the fragment was created without arguments, so it must come
        // from newInstance.
        RemoteConfigModel remoteConfig = (RemoteConfigModel) requireArguments().getSerializable("remoteConfig");

        mController = getCompositionRoot().getSearchController(remoteConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SearchView view = getCompositionRoot().getViewMvcFactory().getSearchView();
        mController.bindView(view);
        return view.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after bindView in onCreateView, so the controller has its view when it registers
        // and loads.
        mController.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getCompositionRoot().getScreenNavigator().hideSoftKeyboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the view and use cases before the binding is cleared, matching the
        // start in onViewCreated.
        mController.onStop();
        mController.onDestroy();
    }
}
