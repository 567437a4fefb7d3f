/*
 * Gives typed access to the single podcast screen: title, authorName and description text, the
 * podcast image, like and share icons, a RecyclerView, a back icon, a progress bar, a refresh icon
 * and a NestedScrollView child with the ID rootView. inflate() produces fragment_single_podcast,
 * and bind() resolves the eleven children in alphabetical order, constructing the binding only
 * after all are found. The FrameLayout layout root and the child with ID rootView live in separate
 * fields whose names differ only by a trailing underscore.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cubes.naxiplay.R;

/**
 * Holds the views of fragment_single_podcast. rootView is the scrolling child with the header and
 * the episode list; back, progressBar and refresh sit outside it. The root itself is the private
 * rootView_ field.
 */
public final class FragmentSinglePodcastBinding implements ViewBinding {
    /**
     * The layout root, as returned by getRoot(); the public field rootView without the underscore
     * is a child, not this view.
     */
    @NonNull
    private final FrameLayout rootView_;

    @NonNull
    public final TextView authorName;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView likePodcast;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView refresh;

    /**
     * The NestedScrollView found by ID rootView inside the root; code that needs the whole screen
     * should use getRoot() instead.
     */
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final ImageView sharePodcast;

    @NonNull
    public final TextView title;

    /**
     * Called only by bind(); the first argument is the FrameLayout root and the tenth the
     * NestedScrollView child, and their different types stop them being swapped.
     */
    private FragmentSinglePodcastBinding(@NonNull FrameLayout rootView_,
            @NonNull TextView authorName, @NonNull ImageView back, @NonNull TextView description,
            @NonNull ImageView image, @NonNull ImageView likePodcast,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatImageView refresh, @NonNull NestedScrollView rootView,
            @NonNull ImageView sharePodcast, @NonNull TextView title) {
        this.rootView_ = rootView_;
        this.authorName = authorName;
        this.back = back;
        this.description = description;
        this.image = image;
        this.likePodcast = likePodcast;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refresh = refresh;
        this.rootView = rootView;
        this.sharePodcast = sharePodcast;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static FragmentSinglePodcastBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is not attached anywhere, and the root has no parent to build layout params
        // from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSinglePodcastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate() with attachToRoot false returns the new root itself, which bind() needs; the
        // manual addView then requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_single_podcast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSinglePodcastBinding bind(@NonNull View rootView) {
        int id;
        // Failed lookups break to the error code with id left at the failing ID, so the
        // constructor below runs only when all eleven views exist.
        missingId: {
            id = R.id.authorName;
            TextView authorName = ViewBindings.findChildViewById(rootView, id);
            if (authorName == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.likePodcast;
            ImageView likePodcast = ViewBindings.findChildViewById(rootView, id);
            if (likePodcast == null) {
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

            // The parameter rootView is the layout root while this local is its child, so the
            // names run opposite to the fields they feed; a local named rootView would clash with
            // the parameter.
            id = R.id.rootView;
            NestedScrollView rootView_ = ViewBindings.findChildViewById(rootView, id);
            if (rootView_ == null) {
                break missingId;
            }

            id = R.id.sharePodcast;
            ImageView sharePodcast = ViewBindings.findChildViewById(rootView, id);
            if (sharePodcast == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a FrameLayout or this cast throws ClassCastException; rootView_
            // here goes into the public field rootView.
            return new FragmentSinglePodcastBinding((FrameLayout) rootView, authorName, back,
                    description, image, likePodcast, progressBar, recyclerView, refresh, rootView_,
                    sharePodcast, title);
        }
        // If only title were missing, all ten earlier lookups pass and the message ends in
        // package:id/title, the eleventh and last ID checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
