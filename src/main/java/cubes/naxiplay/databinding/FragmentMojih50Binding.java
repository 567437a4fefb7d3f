/*
 * Gives typed access to the progress bar, RecyclerView and refresh icon of the fragment_mojih50
 * layout, all under a FrameLayout root. inflate() builds the layout and passes its root to bind(),
 * or a caller passes an already inflated root to bind() directly. bind() looks up each view once,
 * and the instance only keeps the references.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cubes.naxiplay.R;

/**
 * Holds the views of fragment_mojih50. The back button lives in the list header
 * (rv_item_mojih50_header), not here.
 */
public final class FragmentMojih50Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView refresh;

    /**
     * Private, so instances come only from bind(), after every view has been found.
     */
    private FragmentMojih50Binding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView refresh) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refresh = refresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMojih50Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMojih50Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, because the parent here only
        // supplies LayoutParams and the add happens below; parent must therefore be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_mojih50, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMojih50Binding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so breaking out of this block leaves id set to
        // the first view that was not found; lookups search only descendants of rootView, never
        // rootView itself.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh;
            AppCompatImageView refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            return new FragmentMojih50Binding((FrameLayout) rootView, progressBar, recyclerView,
                    refresh);
        }
        // For a missing refresh icon, getResourceName gives a name like package:id/refresh, which
        // reads better in the crash message than the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
