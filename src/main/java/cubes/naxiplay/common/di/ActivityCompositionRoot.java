package cubes.naxiplay.common.di;

import cubes.naxiplay.screens.common.BaseActivity;
import cubes.naxiplay.screens.common.DialogsEventBus;

import naxi.core.common.di.CompositionRoot;

/**
 * Built once per activity. Holds what the activity and every fragment or dialog on it must share:
 * the activity itself, the app-wide root and one DialogsEventBus.
 */
public class ActivityCompositionRoot {

    private final CompositionRoot mCompositionRoot;
    private final BaseActivity mActivity;
    private DialogsEventBus mDialogsEventBus;

    public ActivityCompositionRoot(CompositionRoot compositionRoot, BaseActivity activity) {
        mCompositionRoot = compositionRoot;
        mActivity = activity;
    }

    public CompositionRoot getCompositionRoot() {
        return mCompositionRoot;
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    /**
     * One bus per activity, so a comment posted from a dialog reaches the screen that listens on
     * the same activity.
     */
    public DialogsEventBus getDialogsEventBus() {
        if (mDialogsEventBus == null) {
            mDialogsEventBus = new DialogsEventBus();
        }
        return mDialogsEventBus;
    }
}
