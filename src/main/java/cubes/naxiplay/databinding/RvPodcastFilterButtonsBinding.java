/*
 * Binds a strip of three MaterialButtons (favorites, latest and popular) whose root is a
 * HorizontalScrollView. The inflate overloads inflate the layout and pass its root to bind, which
 * finds the buttons in that order and returns the holder only when all three exist; otherwise it
 * throws, naming the first missing one.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import cubes.naxiplay.R;

@SuppressWarnings("UnusedDeclaration")
public final class RvPodcastFilterButtonsBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final MaterialButton favorites;

  @NonNull
  public final MaterialButton latest;

  @NonNull
  public final MaterialButton popular;

  private RvPodcastFilterButtonsBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialButton favorites, @NonNull MaterialButton latest,
      @NonNull MaterialButton popular) {
    this.rootView = rootView;
    this.favorites = favorites;
    this.latest = latest;
    this.popular = popular;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvPodcastFilterButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvPodcastFilterButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes root the scroll view itself, which bind needs for its cast.
    // attachToParent true then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.rv_podcast_filter_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvPodcastFilterButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break exits with id set to the missing button. If favorites and latest exist but
    // popular does not, the message names popular.
    missingId: {
      id = R.id.favorites;
      MaterialButton favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.latest;
      MaterialButton latest = ViewBindings.findChildViewById(rootView, id);
      if (latest == null) {
        break missingId;
      }

      id = R.id.popular;
      MaterialButton popular = ViewBindings.findChildViewById(rootView, id);
      if (popular == null) {
        break missingId;
      }

      // Casting to HorizontalScrollView throws ClassCastException if the layout root is of another
      // type.
      return new RvPodcastFilterButtonsBinding((HorizontalScrollView) rootView, favorites, latest,
          popular);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
