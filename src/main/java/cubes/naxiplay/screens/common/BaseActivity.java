/*
 * Lazily builds and caches two dependency scopes for each activity. The activity-level root wraps
 * the application-wide root, which comes from casting the Application to App. The controller-level
 * root is layered on top of the activity-level root. Repeated calls on the same activity return
 * the same instances.
 */
package cubes.naxiplay.screens.common;

import androidx.appcompat.app.AppCompatActivity;

import cubes.naxiplay.common.di.ActivityCompositionRoot;
import cubes.naxiplay.common.di.ControllerCompositionRoot;

import naxi.core.common.App;
import naxi.core.common.di.CompositionRoot;

public class BaseActivity extends AppCompatActivity {

    private ActivityCompositionRoot mActivityCompositionRoot;

    private ControllerCompositionRoot mControllerCompositionRoot;

    /**
     * Built on the first call and reused afterwards; the cast throws ClassCastException unless the
     * Application is an App.
     */
    public ActivityCompositionRoot getActivityCompositionRoot() {
        if (mActivityCompositionRoot == null) {
            CompositionRoot compositionRoot = ((App) getApplication()).getCompositionRoot();
            mActivityCompositionRoot = new ActivityCompositionRoot(compositionRoot, this);
        }
        return mActivityCompositionRoot;
    }

    /**
     * Goes through getActivityCompositionRoot so that the activity scope exists before the
     * controller scope that depends on it.
     */
    public ControllerCompositionRoot getCompositionRoot() {
        if (mControllerCompositionRoot == null) {
            mControllerCompositionRoot = new ControllerCompositionRoot(getActivityCompositionRoot(), this);
        }
        return mControllerCompositionRoot;
    }
}
