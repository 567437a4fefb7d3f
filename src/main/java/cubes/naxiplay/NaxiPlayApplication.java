/*
 * Creates the app-wide composition root when the process starts, then reads the saved theme from
 * its local data source and applies the matching night mode; other code reaches the same root
 * through the App interface.
 */
package cubes.naxiplay;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import naxi.core.common.App;
import naxi.core.common.Const;
import naxi.core.common.Theme;
import naxi.core.common.di.CompositionRoot;

public class NaxiPlayApplication extends Application implements App {

    private CompositionRoot mCompositionRoot;

    @Override
    public void onCreate() {
        super.onCreate();
        mCompositionRoot = new CompositionRoot(this);
        // Must run after the root is assigned, because the saved theme is read through it.
        setTheme(getCompositionRoot().getLocalDataSource().getAppTheme());
    }

    private void setTheme(Theme theme) {
        switch (theme) {
            case LIGHT:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                Const.theme = Theme.LIGHT;
                break;
            case DARK:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                Const.theme = Theme.DARK;
                break;
            // Any other theme follows battery saver and leaves Const.theme as it was.
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                break;
        }
    }

    @Override
    public CompositionRoot getCompositionRoot() {
        return mCompositionRoot;
    }
}
