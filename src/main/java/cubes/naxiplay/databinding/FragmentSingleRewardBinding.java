/*
 * Gives typed access to the single reward screen under a FrameLayout root: name, date and
 * description text, an image, a participate MaterialButton, a RecyclerView, back and refresh
 * icons, a progress bar and a NestedScrollView child with ID rootView. inflate() creates
 * fragment_single_reward and passes the root to bind(). bind() checks the ten children in
 * alphabetical order and constructs the binding only when none is missing.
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

import com.google.android.material.button.MaterialButton;

import cubes.naxiplay.R;

/**
 * Holds the views of fragment_single_reward. rootView is the scrolling child with the gift (image,
 * name, date, description), the participate button and the comment list; back, progressBar and
 * refresh sit outside it. The root itself is the private rootView_ field.
 */
public final class FragmentSingleRewardBinding implements ViewBinding {
    /**
     * The layout root handed to bind() and returned by getRoot(); distinct from the public
     * rootView field.
     */
    @NonNull
    private final FrameLayout rootView_;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView name;

    /**
     * A MaterialButton, so the layout view with this ID must be one, or bind() fails with
     * ClassCastException.
     */
    @NonNull
    public final MaterialButton participate;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView refresh;

    /**
     * The scrolling child with ID rootView, assigned from bind()'s local rootView_.
     */
    @NonNull
    public final NestedScrollView rootView;

    /**
     * Only bind() constructs this; the FrameLayout root comes first and the NestedScrollView child
     * last.
     */
    private FragmentSingleRewardBinding(@NonNull FrameLayout rootView_, @NonNull ImageView back,
            @NonNull TextView date, @NonNull TextView description, @NonNull ImageView image,
            @NonNull TextView name, @NonNull MaterialButton participate,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatImageView refresh, @NonNull NestedScrollView rootView) {
        this.rootView_ = rootView_;
        this.back = back;
        this.date = date;
        this.description = description;
        this.image = image;
        this.name = name;
        this.participate = participate;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refresh = refresh;
        this.rootView = rootView;
    }

    /**
     * Narrows the return type to FrameLayout so callers can use it without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static FragmentSingleRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSingleRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent but false keeps the return value the new root rather than the parent;
        // when attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_single_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSingleRewardBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its ID in id before the lookup, so a break leaves the ID of the first
        // missing view for the message.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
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

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.participate;
            MaterialButton participate = ViewBindings.findChildViewById(rootView, id);
            if (participate == null) {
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

            // Unlike the other IDs, this one names the child called rootView inside the root
            // passed in as rootView; a local named rootView would clash with that parameter, so it
            // is rootView_ here.
            id = R.id.rootView;
            NestedScrollView rootView_ = ViewBindings.findChildViewById(rootView, id);
            if (rootView_ == null) {
                break missingId;
            }

            // A ClassCastException follows if the root is not a FrameLayout, even when all ten
            // children exist.
            return new FragmentSingleRewardBinding((FrameLayout) rootView, back, date, description,
                    image, name, participate, progressBar, recyclerView, refresh, rootView_);
        }
        // For instance, a missing participate button gives a message ending in
        // package:id/participate, since the five earlier lookups succeeded and that was the ID set
        // before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
