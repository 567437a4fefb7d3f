/*
 * Binds fragment_favorites. inflate builds the layout, and bind looks up each required child by id
 * in a fixed order. The lookup stops at the first missing child and throws with its resource name.
 * Otherwise bind wraps the root LinearLayout and the five children in one object whose fields
 * never change.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cubes.naxiplay.R;

/**
 * Holds the views of fragment_favorites: the back button, the list and the three state views
 * (progress, refresh, empty message).
 */
public final class FragmentFavoritesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView emptyList;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView refresh;

    private FragmentFavoritesBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull TextView emptyList, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView refresh) {
        this.rootView = rootView;
        this.back = back;
        this.emptyList = emptyList;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refresh = refresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. attachToParent is false here and the view
        // is added by hand, so bind always receives the inflated root itself.
        View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavoritesBinding bind(@NonNull View rootView) {
        // id keeps the last id looked up, so the code after the block can name the view that was
        // missing.
        int id;
        // Any break leaves this labelled block and skips the return, landing on the throw below.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.emptyList;
            TextView emptyList = ViewBindings.findChildViewById(rootView, id);
            if (emptyList == null) {
                break missingId;
            }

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

            // The layout's root must be a LinearLayout; a different root type makes this cast
            // throw ClassCastException.
            return new FragmentFavoritesBinding((LinearLayout) rootView, back, emptyList,
                    progressBar, recyclerView, refresh);
        }
        // getResourceName gives "package:type/name", for example "cubes.naxiplay:id/refresh".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
