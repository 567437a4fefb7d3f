package cubes.naxiplay.screens.common.views;

import android.content.Context;
import android.view.View;

/**
 * Holds the root view and one listener. Registering replaces the previous listener, and
 * unregistering clears it only when it is the one registered.
 */
public abstract class BaseObservableView<Listener> implements ObservableViewMvc<Listener> {

    private View mRootView;
    private Listener mListener;

    @Override
    public View getRootView() {
        return mRootView;
    }

    protected void setRootView(View rootView) {
        mRootView = rootView;
    }

    protected Context getContext() {
        return getRootView().getContext();
    }

    @Override
    public void registerListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void unregisterListener(Listener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    protected Listener getListener() {
        return mListener;
    }
}
