/*
 * Binds fragment_home. inflate builds the layout, and bind looks up ten required children by id.
 * The first missing child ends the lookup with an exception naming its resource. Otherwise the
 * root LinearLayout and the children are held in final fields for the fragment's view code. The
 * lookup order is alphabetical by id, so when several views are absent, the error names the
 * alphabetically first one, not the first in the layout.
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
 * Holds the views of fragment_home: the search bar, the favourites and settings buttons, the
 * remote-config message banner (title, message, closeMessage) and the station list with its
 * progress and refresh views.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeMessage;

    @NonNull
    public final ImageView favorites;

    @NonNull
    public final TextView message;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView refresh;

    /**
     * The container of the message banner. The title, message and closeMessage views are separate
     * fields, so the banner can be shown or hidden as a unit.
     */
    @NonNull
    public final LinearLayout remoteConfigMessage;

    /**
     * A LinearLayout used as the search bar, not a SearchView widget.
     */
    @NonNull
    public final LinearLayout searchView;

    @NonNull
    public final ImageView settings;

    @NonNull
    public final TextView title;

    private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeMessage,
            @NonNull ImageView favorites, @NonNull TextView message,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatImageView refresh, @NonNull LinearLayout remoteConfigMessage,
            @NonNull LinearLayout searchView, @NonNull ImageView settings,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.closeMessage = closeMessage;
        this.favorites = favorites;
        this.message = message;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refresh = refresh;
        this.remoteConfigMessage = remoteConfigMessage;
        this.searchView = searchView;
        this.settings = settings;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false in this call and the root is added below when requested.
        // Either way bind runs on the inflated root.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a break it holds the id of the view that was
        // not found.
        int id;
        // A failed lookup breaks out of this block, past the return, to the throw at its end.
        missingId: {
            id = R.id.closeMessage;
            ImageView closeMessage = ViewBindings.findChildViewById(rootView, id);
            if (closeMessage == null) {
                break missingId;
            }

            id = R.id.favorites;
            ImageView favorites = ViewBindings.findChildViewById(rootView, id);
            if (favorites == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // progressBar, recyclerView and refresh share their ids with fragment_favorites. Each
            // id is searched only under this rootView, so the two layouts do not clash.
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

            id = R.id.remoteConfigMessage;
            LinearLayout remoteConfigMessage = ViewBindings.findChildViewById(rootView, id);
            if (remoteConfigMessage == null) {
                break missingId;
            }

            id = R.id.searchView;
            LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.settings;
            ImageView settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout. The argument order must
            // match the private constructor's parameter order, several of which share a type.
            return new FragmentHomeBinding((LinearLayout) rootView, closeMessage, favorites,
                    message, progressBar, recyclerView, refresh, remoteConfigMessage, searchView,
                    settings, title);
        }
        // The message carries the full resource name, for example "cubes.naxiplay:id/title". This
        // makes a stale layout easy to spot.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
