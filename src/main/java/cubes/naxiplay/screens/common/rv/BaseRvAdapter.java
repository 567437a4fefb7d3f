/*
 * Base RecyclerView adapter whose rows are RvItem entries that choose their own layout and bind
 * themselves onto a view. getItemViewType returns the item's layout resource id.
 * onCreateViewHolder passes that same id to RvItemViews to build the matching item view and
 * registers the shared listener on it. onBindViewHolder then hands that view to the item at the
 * position. Subclasses fill mList and can use calculateDiff, which compares old and new items
 * through sameItem and sameContent.
 */
package cubes.naxiplay.screens.common.rv;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemViews;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter
        extends RecyclerView.Adapter<BaseRvAdapter.ViewHolder> {

    /**
     * Subclasses replace this list wholesale, and every item's getLayout must be a case in
     * RvItemViews, or view creation throws.
     */
    protected @NonNull List<RvItem<RvListener>> mList = new ArrayList<>();
    /**
     * Registered on each item view as it is created, so every row reports to this one listener.
     */
    protected RvListener mListener;

    public BaseRvAdapter(RvListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType here is a layout id, because getItemViewType below returns getLayout.
        RvItemView itemView = RvItemViews.getRvItemView(viewType, parent);
        itemView.registerListener(mListener);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mList.get(position).bind(holder.mView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so RecyclerView recycles holders only between
        // rows of the same layout.
        return mList.get(position).getLayout();
    }

    /**
     * Both lists are read lazily by the callback while the diff runs, so neither may change until
     * calculateDiff returns.
     */
    protected DiffUtil.DiffResult calculateDiff(
            List<RvItem<RvListener>> oldRvList,
            List<RvItem<RvListener>> newRvList
    ) {
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldRvList.size();
            }

            @Override
            public int getNewListSize() {
                return newRvList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return oldRvList.get(oldItemPosition).sameItem(newRvList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return oldRvList.get(oldItemPosition).sameContent(newRvList.get(newItemPosition));
            }

            @Nullable
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                // a non-null payload lets the change be bound without a full rebind animation
                return new Object();
            }
        });
    }

    /**
     * Keeps the RvItemView so onBindViewHolder can pass it to the item; its root view becomes the
     * holder's itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final RvItemView<? extends ViewBinding, RvListener> mView;

        public ViewHolder(RvItemView<? extends ViewBinding, RvListener> view) {
            super(view.getRootView());
            mView = view;
        }
    }

}
