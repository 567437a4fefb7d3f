package cubes.naxiplay.screens.common.views;

import android.view.View;

/**
 * A view object that wraps an inflated layout and reports user actions to a registered listener.
 */
public interface ObservableViewMvc<Listener> {

    View getRootView();

    void registerListener(Listener listener);

    void unregisterListener(Listener listener);
}
