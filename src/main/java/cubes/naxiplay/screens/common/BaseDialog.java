package cubes.naxiplay.screens.common;

import androidx.fragment.app.DialogFragment;

import cubes.naxiplay.common.di.ActivityCompositionRoot;
import cubes.naxiplay.common.di.ControllerCompositionRoot;

/**
 * Dialog counterpart of BaseFragment: the host must be a BaseActivity, and the controller root is
 * built on first request and then reused for this dialog.
 */
public class BaseDialog extends DialogFragment {

    private ControllerCompositionRoot mControllerCompositionRoot;

    protected ControllerCompositionRoot getCompositionRoot() {
        ActivityCompositionRoot activityCompositionRoot = ((BaseActivity) requireActivity()).getActivityCompositionRoot();

        if (mControllerCompositionRoot == null) {
            mControllerCompositionRoot =
                    new ControllerCompositionRoot(activityCompositionRoot, this);
        }

        return mControllerCompositionRoot;
    }
}
