package cubes.naxiplay.screens.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cubes.naxiplay.screens.common.BaseFragment;
import cubes.naxiplay.screens.favorites.view.FavoritesView;

import naxi.core.domain.model.RemoteConfigModel;

public class FavoritesFragment extends BaseFragment {

    private FavoritesController mController;

    /**
     * The config goes into the arguments, under the key onCreate reads, so it survives the
     * fragment being recreated.
     */
    public static FavoritesFragment newInstance(RemoteConfigModel remoteConfig) {
        Bundle args = new Bundle();
        args.putSerializable("remoteConfig", remoteConfig);
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteConfigModel remoteConfig = (RemoteConfigModel) requireArguments().getSerializable("remoteConfig");
        // Built once per fragment; each new view is bound to it in onCreateView.
        mController = getCompositionRoot().getFavoritesController(remoteConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FavoritesView view = getCompositionRoot().getViewMvcFactory().getFavoritesView();
        mController.bindView(view);
        return view.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after bindView, and loads again each time the view is created.
        mController.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are unregistered before the binding is cleared.
        mController.onStop();
        mController.onDestroy();
    }
}
