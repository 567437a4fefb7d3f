/*
 * Gives fragments a controller-scoped root of their own, built on the activity root of the host
 * activity. It also makes each fragment's root view swallow touch events.
 */
package cubes.naxiplay.screens.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cubes.naxiplay.common.di.ActivityCompositionRoot;
import cubes.naxiplay.common.di.ControllerCompositionRoot;

import java.io.Serializable;

public class BaseFragment extends Fragment implements Serializable {

    private ControllerCompositionRoot mControllerCompositionRoot;

    /**
     * The host must be a BaseActivity. The activity root is looked up on every call, even when a
     * cached controller root exists, so requireActivity still throws IllegalStateException when
     * the fragment is not attached.
     */
    protected ControllerCompositionRoot getCompositionRoot() {
        ActivityCompositionRoot activityCompositionRoot = ((BaseActivity) requireActivity()).getActivityCompositionRoot();

        if (mControllerCompositionRoot == null) {
            mControllerCompositionRoot =
                    new ControllerCompositionRoot(activityCompositionRoot, this);
        }

        return mControllerCompositionRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consume touches on the root view so they don't reach views underneath
        view.setOnTouchListener((v, event) -> true);
    }
}
