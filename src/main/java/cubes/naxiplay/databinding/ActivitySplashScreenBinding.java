/*
 * Binds the activity_splash_screen layout, a FrameLayout root with two required children. inflate
 * builds the tree detached and optionally attaches it. bind then finds logo and refresh, in that
 * order, by id, building the holder only if both exist and otherwise throwing NullPointerException
 * with the missing id's resource name.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cubes.naxiplay.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final AppCompatImageView refresh;

    private ActivitySplashScreenBinding(@NonNull FrameLayout rootView, @NonNull ImageView logo,
            @NonNull AppCompatImageView refresh) {
        this.rootView = rootView;
        this.logo = logo;
        this.refresh = refresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives the FrameLayout root rather than the
        // parent; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing required view.
        int id;
        // id is set before each lookup, so if logo is missing, the error names logo even when
        // refresh is missing too.
        missingId: {
            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.refresh;
            AppCompatImageView refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a FrameLayout.
            return new ActivitySplashScreenBinding((FrameLayout) rootView, logo, refresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
