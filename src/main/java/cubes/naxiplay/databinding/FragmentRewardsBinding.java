/*
 * Gives typed access to the rewards screen under a FrameLayout root: three MaterialButtons
 * (active, finished and upcoming), a noRewards text, a RecyclerView, a progress bar, a refresh
 * icon and a LinearLayout child whose ID is rootView. inflate() builds fragment_rewards and passes
 * it to bind(). bind() looks up the eight views in alphabetical order and only then constructs the
 * binding.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import cubes.naxiplay.R;

/**
 * Holds the views of fragment_rewards. rootView is a child that holds the filters and the list;
 * progressBar and refresh sit outside it, so they stay visible while it is hidden. The root itself
 * is the private rootView_ field.
 */
public final class FragmentRewardsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView_;

    @NonNull
    public final MaterialButton active;

    @NonNull
    public final MaterialButton finished;

    @NonNull
    public final TextView noRewards;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView refresh;

    /**
     * Holds the LinearLayout with ID rootView; bind() fills it from its local rootView_, while the
     * root passed to bind() goes into the field rootView_.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton upcoming;

    /**
     * The first parameter is the layout root and the eighth the child LinearLayout; swapping them
     * would not compile, since their types differ.
     */
    private FragmentRewardsBinding(@NonNull FrameLayout rootView_, @NonNull MaterialButton active,
            @NonNull MaterialButton finished, @NonNull TextView noRewards,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatImageView refresh, @NonNull LinearLayout rootView,
            @NonNull MaterialButton upcoming) {
        this.rootView_ = rootView_;
        this.active = active;
        this.finished = finished;
        this.noRewards = noRewards;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refresh = refresh;
        this.rootView = rootView;
        this.upcoming = upcoming;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only; the root is attached below, and a null parent
        // with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRewardsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID to id first, so after a break id tells which view was absent.
        missingId: {
            id = R.id.active;
            MaterialButton active = ViewBindings.findChildViewById(rootView, id);
            if (active == null) {
                break missingId;
            }

            id = R.id.finished;
            MaterialButton finished = ViewBindings.findChildViewById(rootView, id);
            if (finished == null) {
                break missingId;
            }

            id = R.id.noRewards;
            TextView noRewards = ViewBindings.findChildViewById(rootView, id);
            if (noRewards == null) {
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

            // Here the names flip: the parameter rootView is the layout root and this local is its
            // child with ID rootView, so the local cannot also be called rootView without clashing
            // with the parameter.
            id = R.id.rootView;
            LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
            if (rootView_ == null) {
                break missingId;
            }

            id = R.id.upcoming;
            MaterialButton upcoming = ViewBindings.findChildViewById(rootView, id);
            if (upcoming == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; the local rootView_ becomes the public field
            // rootView.
            return new FragmentRewardsBinding((FrameLayout) rootView, active, finished, noRewards,
                    progressBar, recyclerView, refresh, rootView_, upcoming);
        }
        // For example, a layout lacking the upcoming button yields a message ending in
        // package:id/upcoming, since that is the last ID assigned before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
