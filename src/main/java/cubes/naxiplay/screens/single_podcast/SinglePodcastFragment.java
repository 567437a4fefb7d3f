/*
 * Hosts the single podcast screen. The podcast and remote config arrive as arguments, and the
 * controller is built from them once in onCreate, so it outlives any single view. Each view made
 * in onCreateView is bound to the controller, which is started once the view exists and stopped
 * before the view is destroyed.
 */
package cubes.naxiplay.screens.single_podcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cubes.naxiplay.screens.common.BaseFragment;
import cubes.naxiplay.screens.single_podcast.view.SinglePodcastView;

import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.RemoteConfigModel;

public class SinglePodcastFragment extends BaseFragment {
    private SinglePodcastController mController;

    public static SinglePodcastFragment newInstance(Podcast podcast, RemoteConfigModel config) {
        final SinglePodcastFragment fragment = new SinglePodcastFragment();
        final Bundle args = new Bundle();
        // Both objects travel as Serializable under these keys, which onCreate reads back, so the
        // keys on both sides must match.
        args.putSerializable("podcast", podcast);
        args.putSerializable("config", config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Podcast podcast = (Podcast) requireArguments().getSerializable("podcast");
        RemoteConfigModel config = (RemoteConfigModel) requireArguments().getSerializable("config");
        mController = getCompositionRoot().getSinglePodcastController(podcast, config);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SinglePodcastView view = getCompositionRoot().getViewMvcFactory().getSinglePodcastView();
        mController.bindView(view);
        return view.getRootView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the view, which onStart needs for registration and the
        // player's context.
        mController.onStart();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the controller and clears the binding; a later view is bound again in
        // onCreateView and started again here.
        mController.onStop();
        super.onDestroyView();
    }
}
