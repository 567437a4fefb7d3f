/*
 * Binds the activity_main layout. inflate builds the view tree detached, adds it to a parent only
 * when asked, and passes it to bind. bind looks up each child by id in field order and constructs
 * the holder only when every required view is found; the first missing required view stops the
 * lookup and raises NullPointerException naming it. bottomGifts and bottomQuiz are optional and
 * may stay null. The root FrameLayout is exposed twice, through getRoot and through the public
 * rootView field.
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
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cubes.naxiplay.R;

import eightbitlab.com.blurview.BlurView;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView_;

    @NonNull
    public final TextView artist;

    @NonNull
    public final BlurView blurView;

    @NonNull
    public final BlurView blurViewBottomNavBar;

    /**
     * May be null because bind looks it up without requiring it, so check it before use; the same
     * holds for bottomQuiz.
     */
    @Nullable
    public final ImageView bottomGifts;

    @NonNull
    public final ImageView bottomHome;

    @NonNull
    public final CardView bottomNavigation;

    @NonNull
    public final ImageView bottomPodcast;

    @Nullable
    public final ImageView bottomQuiz;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView playPause;

    @NonNull
    public final CardView playerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatImageView refresh;

    /**
     * Holds the same FrameLayout object as rootView_, since bind passes the cast root for both.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView songTitle;

    /**
     * Private, so instances come only from bind, which has already checked every required view.
     */
    private ActivityMainBinding(@NonNull FrameLayout rootView_, @NonNull TextView artist,
            @NonNull BlurView blurView, @NonNull BlurView blurViewBottomNavBar,
            @Nullable ImageView bottomGifts, @NonNull ImageView bottomHome,
            @NonNull CardView bottomNavigation, @NonNull ImageView bottomPodcast,
            @Nullable ImageView bottomQuiz, @NonNull FragmentContainerView fragmentContainer,
            @NonNull ImageView image, @NonNull ImageView playPause, @NonNull CardView playerView,
            @NonNull ProgressBar progressBar, @NonNull AppCompatImageView refresh,
            @NonNull FrameLayout rootView, @NonNull TextView songTitle) {
        this.rootView_ = rootView_;
        this.artist = artist;
        this.blurView = blurView;
        this.blurViewBottomNavBar = blurViewBottomNavBar;
        this.bottomGifts = bottomGifts;
        this.bottomHome = bottomHome;
        this.bottomNavigation = bottomNavigation;
        this.bottomPodcast = bottomPodcast;
        this.bottomQuiz = bottomQuiz;
        this.fragmentContainer = fragmentContainer;
        this.image = image;
        this.playPause = playPause;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.refresh = refresh;
        this.rootView = rootView;
        this.songTitle = songTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the XML are not resolved against any
        // container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned View is the layout root, not the
        // parent, which bind needs to search and cast. The parent is still passed so layout
        // parameters are built for it. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing required view.
        int id;
        // Each required step stores its id before the lookup, so when a break leaves the block, id
        // still names the view that was not found.
        missingId: {
            id = R.id.artist;
            TextView artist = ViewBindings.findChildViewById(rootView, id);
            if (artist == null) {
                break missingId;
            }

            id = R.id.blurView;
            BlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.blurViewBottomNavBar;
            BlurView blurViewBottomNavBar = ViewBindings.findChildViewById(rootView, id);
            if (blurViewBottomNavBar == null) {
                break missingId;
            }

            // Optional lookup: id is not updated and a null result does not break, so a missing
            // bottomGifts never raises the error.
            ImageView bottomGifts = ViewBindings.findChildViewById(rootView, R.id.bottomGifts);

            id = R.id.bottomHome;
            ImageView bottomHome = ViewBindings.findChildViewById(rootView, id);
            if (bottomHome == null) {
                break missingId;
            }

            id = R.id.bottomNavigation;
            CardView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.bottomPodcast;
            ImageView bottomPodcast = ViewBindings.findChildViewById(rootView, id);
            if (bottomPodcast == null) {
                break missingId;
            }

            // Optional in the same way as bottomGifts.
            ImageView bottomQuiz = ViewBindings.findChildViewById(rootView, R.id.bottomQuiz);

            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.playPause;
            ImageView playPause = ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) {
                break missingId;
            }

            id = R.id.playerView;
            CardView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.refresh;
            AppCompatImageView refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout; the constructor
            // call below repeats the same cast.
            FrameLayout rootView_ = (FrameLayout) rootView;

            id = R.id.songTitle;
            TextView songTitle = ViewBindings.findChildViewById(rootView, id);
            if (songTitle == null) {
                break missingId;
            }

            return new ActivityMainBinding((FrameLayout) rootView, artist, blurView,
                    blurViewBottomNavBar, bottomGifts, bottomHome, bottomNavigation, bottomPodcast,
                    bottomQuiz, fragmentContainer, image, playPause, playerView, progressBar,
                    refresh, rootView_, songTitle);
        }
        // getResourceName gives the package:type/name form, so a missing image view yields a
        // message ending in cubes.naxiplay:id/image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
