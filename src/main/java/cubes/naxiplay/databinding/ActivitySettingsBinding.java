/*
 * Binds the activity_settings layout, whose root is a ScrollView. inflate builds the tree
 * detached, attaches it to a parent only on request, and hands it to bind. bind looks up each of
 * the seventeen child views by id in field order. Unlike the main screen binding, every view here
 * is required, so the holder is built only when all are present, and the first missing one raises
 * NullPointerException with its resource name.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import cubes.naxiplay.R;

public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView appVersion;

    @NonNull
    public final ImageView back;

    @NonNull
    public final MaterialButton darkMode;

    @NonNull
    public final LinearLayout deleteFavoriteSongs;

    @NonNull
    public final LinearLayout deleteFavoriteStations;

    @NonNull
    public final LinearLayout deletePodcasts;

    @NonNull
    public final TextView favoriteSongsSize;

    @NonNull
    public final TextView favoriteStationsSize;

    @NonNull
    public final MaterialButton lightMode;

    @NonNull
    public final TextView mostPlayedStationsSize;

    @NonNull
    public final MaterialButton phoneData128;

    @NonNull
    public final MaterialButton phoneData48;

    @NonNull
    public final MaterialButton phoneData64;

    @NonNull
    public final LinearLayout privacyPolicy;

    @NonNull
    public final MaterialButton wifi128;

    @NonNull
    public final MaterialButton wifi48;

    @NonNull
    public final MaterialButton wifi64;

    /**
     * Private: only bind creates instances, after checking that no child argument is null, which
     * is what lets every field be marked NonNull.
     */
    private ActivitySettingsBinding(@NonNull ScrollView rootView, @NonNull TextView appVersion,
            @NonNull ImageView back, @NonNull MaterialButton darkMode,
            @NonNull LinearLayout deleteFavoriteSongs, @NonNull LinearLayout deleteFavoriteStations,
            @NonNull LinearLayout deletePodcasts, @NonNull TextView favoriteSongsSize,
            @NonNull TextView favoriteStationsSize, @NonNull MaterialButton lightMode,
            @NonNull TextView mostPlayedStationsSize, @NonNull MaterialButton phoneData128,
            @NonNull MaterialButton phoneData48, @NonNull MaterialButton phoneData64,
            @NonNull LinearLayout privacyPolicy, @NonNull MaterialButton wifi128,
            @NonNull MaterialButton wifi48, @NonNull MaterialButton wifi64) {
        this.rootView = rootView;
        this.appVersion = appVersion;
        this.back = back;
        this.darkMode = darkMode;
        this.deleteFavoriteSongs = deleteFavoriteSongs;
        this.deleteFavoriteStations = deleteFavoriteStations;
        this.deletePodcasts = deletePodcasts;
        this.favoriteSongsSize = favoriteSongsSize;
        this.favoriteStationsSize = favoriteStationsSize;
        this.lightMode = lightMode;
        this.mostPlayedStationsSize = mostPlayedStationsSize;
        this.phoneData128 = phoneData128;
        this.phoneData48 = phoneData48;
        this.phoneData64 = phoneData64;
        this.privacyPolicy = privacyPolicy;
        this.wifi128 = wifi128;
        this.wifi48 = wifi48;
        this.wifi64 = wifi64;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the root typed as ScrollView, narrowing the View return type of
        // ViewBinding.getRoot.
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller has to place getRoot in a container before it
        // shows.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the ScrollView itself. Attaching through
        // inflate would return the parent, and bind would then search from the parent and fail the
        // ScrollView cast. The parent still supplies layout parameters, and attachToParent true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing required view.
        int id;
        // Each step sets id before its lookup. Because all views are required, the order of steps
        // decides which name is reported when several are absent; e.g. with both back and wifi64
        // gone, the message names back.
        missingId: {
            id = R.id.appVersion;
            // findChildViewById searches the descendants of rootView, so bind also works on a root
            // the caller inflated itself.
            TextView appVersion = ViewBindings.findChildViewById(rootView, id);
            if (appVersion == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.darkMode;
            MaterialButton darkMode = ViewBindings.findChildViewById(rootView, id);
            if (darkMode == null) {
                break missingId;
            }

            id = R.id.deleteFavoriteSongs;
            LinearLayout deleteFavoriteSongs = ViewBindings.findChildViewById(rootView, id);
            if (deleteFavoriteSongs == null) {
                break missingId;
            }

            id = R.id.deleteFavoriteStations;
            LinearLayout deleteFavoriteStations = ViewBindings.findChildViewById(rootView, id);
            if (deleteFavoriteStations == null) {
                break missingId;
            }

            id = R.id.deletePodcasts;
            LinearLayout deletePodcasts = ViewBindings.findChildViewById(rootView, id);
            if (deletePodcasts == null) {
                break missingId;
            }

            id = R.id.favoriteSongsSize;
            TextView favoriteSongsSize = ViewBindings.findChildViewById(rootView, id);
            if (favoriteSongsSize == null) {
                break missingId;
            }

            id = R.id.favoriteStationsSize;
            TextView favoriteStationsSize = ViewBindings.findChildViewById(rootView, id);
            if (favoriteStationsSize == null) {
                break missingId;
            }

            id = R.id.lightMode;
            MaterialButton lightMode = ViewBindings.findChildViewById(rootView, id);
            if (lightMode == null) {
                break missingId;
            }

            id = R.id.mostPlayedStationsSize;
            TextView mostPlayedStationsSize = ViewBindings.findChildViewById(rootView, id);
            if (mostPlayedStationsSize == null) {
                break missingId;
            }

            id = R.id.phoneData128;
            MaterialButton phoneData128 = ViewBindings.findChildViewById(rootView, id);
            if (phoneData128 == null) {
                break missingId;
            }

            id = R.id.phoneData48;
            MaterialButton phoneData48 = ViewBindings.findChildViewById(rootView, id);
            if (phoneData48 == null) {
                break missingId;
            }

            id = R.id.phoneData64;
            MaterialButton phoneData64 = ViewBindings.findChildViewById(rootView, id);
            if (phoneData64 == null) {
                break missingId;
            }

            id = R.id.privacyPolicy;
            LinearLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.wifi128;
            MaterialButton wifi128 = ViewBindings.findChildViewById(rootView, id);
            if (wifi128 == null) {
                break missingId;
            }

            // The wifi48 field is found through the id named wifi_48, not wifi48, so that id name
            // in the layout is what this lookup depends on.
            id = R.id.wifi_48;
            MaterialButton wifi48 = ViewBindings.findChildViewById(rootView, id);
            if (wifi48 == null) {
                break missingId;
            }

            id = R.id.wifi64;
            MaterialButton wifi64 = ViewBindings.findChildViewById(rootView, id);
            if (wifi64 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ScrollView; it runs only
            // after every child was found.
            return new ActivitySettingsBinding((ScrollView) rootView, appVersion, back, darkMode,
                    deleteFavoriteSongs, deleteFavoriteStations, deletePodcasts, favoriteSongsSize,
                    favoriteStationsSize, lightMode, mostPlayedStationsSize, phoneData128,
                    phoneData48, phoneData64, privacyPolicy, wifi128, wifi48, wifi64);
        }
        // Converts the numeric id to its package:id/name form for the message; e.g. a missing
        // darkMode gives a name ending in id/darkMode.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
