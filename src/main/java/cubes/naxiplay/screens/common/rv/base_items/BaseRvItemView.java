/*
 * Base for item views that wrap a ViewBinding. The constructor stores the binding and sets its
 * root as the observable view's root, and BaseRvAdapter.ViewHolder later uses that root as its
 * itemView.
 */
package cubes.naxiplay.screens.common.rv.base_items;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.screens.common.views.BaseObservableView;

@SuppressWarnings("unchecked")
abstract public class BaseRvItemView<Binding extends ViewBinding, Listener>
        extends BaseObservableView<Listener>
        implements RvItemView<Binding, Listener> {

    private final Binding mViewBinding;

    public BaseRvItemView(Binding binding) {
        mViewBinding = binding;
        setRootView(mViewBinding.getRoot());
    }

    @Override
    public Binding getViewBinding() {
        return mViewBinding;
    }

}
