/*
 * Gives typed access to the player screen's views under a ScrollView root: artist and song text,
 * the main and station images, like, share, play and playlist icons, the sound wave view and the
 * containers around the top image. inflate() produces the layout and hands its root to bind().
 * bind() resolves every view in one pass and stops before any instance exists, so a constructed
 * binding never holds a null field.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cubes.naxiplay.R;
import cubes.naxiplay.screens.common.custom_views.SoundWaveView;

/**
 * Holds the views of fragment_player. All fourteen views are required, so bind() throws if any one
 * is absent.
 */
public final class FragmentPlayerBinding implements ViewBinding {
    /**
     * The inflated layout's root; it is not public and is reached through getRoot().
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView artist;

    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout backgroundRadiusCornersTop;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imageSound;

    @NonNull
    public final FrameLayout layoutTopImage;

    @NonNull
    public final ImageView likeSong;

    @NonNull
    public final ImageView likeStation;

    @NonNull
    public final ImageView play;

    @NonNull
    public final ImageView playlist;

    @NonNull
    public final ImageView shareStation;

    @NonNull
    public final TextView song;

    /**
     * Typed as the app's own SoundWaveView, so the layout view with this ID must be of that class,
     * or the assignment in bind() fails with a ClassCastException.
     */
    @NonNull
    public final SoundWaveView soundWaveView;

    @NonNull
    public final ImageView stationImage;

    /**
     * Only bind() calls this, passing the views in the same alphabetical order as the fields.
     */
    private FragmentPlayerBinding(@NonNull ScrollView rootView, @NonNull TextView artist,
            @NonNull ImageView back, @NonNull LinearLayout backgroundRadiusCornersTop,
            @NonNull ImageView image, @NonNull ImageView imageSound,
            @NonNull FrameLayout layoutTopImage, @NonNull ImageView likeSong,
            @NonNull ImageView likeStation, @NonNull ImageView play, @NonNull ImageView playlist,
            @NonNull ImageView shareStation, @NonNull TextView song,
            @NonNull SoundWaveView soundWaveView, @NonNull ImageView stationImage) {
        this.rootView = rootView;
        this.artist = artist;
        this.back = back;
        this.backgroundRadiusCornersTop = backgroundRadiusCornersTop;
        this.image = image;
        this.imageSound = imageSound;
        this.layoutTopImage = layoutTopImage;
        this.likeSong = likeSong;
        this.likeStation = likeStation;
        this.play = play;
        this.playlist = playlist;
        this.shareStation = shareStation;
        this.song = song;
        this.soundWaveView = soundWaveView;
        this.stationImage = stationImage;
    }

    /**
     * Narrows ViewBinding's View return type to ScrollView, so callers can use scroll methods
     * without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout_ XML attributes are dropped because there is no
        // parent to build LayoutParams from; use the three-argument form when a container is
        // known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only to build matching LayoutParams and attaching is done by hand,
        // which throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error code below, skipping
        // the constructor; id holds the ID that was being looked up when the jump happened.
        missingId: {
            id = R.id.artist;
            // findChildViewById searches the root's descendants and never matches rootView itself.
            TextView artist = ViewBindings.findChildViewById(rootView, id);
            if (artist == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.backgroundRadiusCornersTop;
            LinearLayout backgroundRadiusCornersTop = ViewBindings.findChildViewById(rootView, id);
            if (backgroundRadiusCornersTop == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageSound;
            ImageView imageSound = ViewBindings.findChildViewById(rootView, id);
            if (imageSound == null) {
                break missingId;
            }

            id = R.id.layoutTopImage;
            FrameLayout layoutTopImage = ViewBindings.findChildViewById(rootView, id);
            if (layoutTopImage == null) {
                break missingId;
            }

            id = R.id.likeSong;
            ImageView likeSong = ViewBindings.findChildViewById(rootView, id);
            if (likeSong == null) {
                break missingId;
            }

            id = R.id.likeStation;
            ImageView likeStation = ViewBindings.findChildViewById(rootView, id);
            if (likeStation == null) {
                break missingId;
            }

            // Checks stop at the first absence: if play and song were both missing, play is looked
            // up ninth and song twelfth, so only play is reported.
            id = R.id.play;
            ImageView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.playlist;
            ImageView playlist = ViewBindings.findChildViewById(rootView, id);
            if (playlist == null) {
                break missingId;
            }

            id = R.id.shareStation;
            ImageView shareStation = ViewBindings.findChildViewById(rootView, id);
            if (shareStation == null) {
                break missingId;
            }

            id = R.id.song;
            TextView song = ViewBindings.findChildViewById(rootView, id);
            if (song == null) {
                break missingId;
            }

            id = R.id.soundWaveView;
            SoundWaveView soundWaveView = ViewBindings.findChildViewById(rootView, id);
            if (soundWaveView == null) {
                break missingId;
            }

            id = R.id.stationImage;
            ImageView stationImage = ViewBindings.findChildViewById(rootView, id);
            if (stationImage == null) {
                break missingId;
            }

            // The root must be a ScrollView, otherwise this cast throws ClassCastException even
            // though every child was found.
            return new FragmentPlayerBinding((ScrollView) rootView, artist, back,
                    backgroundRadiusCornersTop, image, imageSound, layoutTopImage, likeSong,
                    likeStation, play, playlist, shareStation, song, soundWaveView, stationImage);
        }
        // getResourceName turns the numeric ID into a readable name such as
        // package:id/stationImage for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
