/*
 * Typed view holder for the top station row: a CardView root with artist and title text views, an
 * SVGImageView named image, and a play image view. Inflation feeds bind, which resolves the four
 * children in a fixed order and builds the holder only if all exist; otherwise it throws with the
 * first missing id's resource name.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caverock.androidsvg.SVGImageView;

import cubes.naxiplay.R;

@SuppressWarnings("UnusedDeclaration")
public final class RvItemTopStationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView artist;

  @NonNull
  public final SVGImageView image;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView title;

  private RvItemTopStationBinding(@NonNull CardView rootView, @NonNull TextView artist,
      @NonNull SVGImageView image, @NonNull ImageView play, @NonNull TextView title) {
    this.rootView = rootView;
    this.artist = artist;
    this.image = image;
    this.play = play;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemTopStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemTopStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated row rather than parent, with parent
    // only lending layout params. An explicit addView follows when asked, so attachToParent true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.rv_item_top_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemTopStationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.artist;
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so if the view with this id is not an
      // SVGImageView, the assignment throws ClassCastException.
      id = R.id.image;
      SVGImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RvItemTopStationBinding((CardView) rootView, artist, image, play, title);
    }
    // This line is reached only by a break, when id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
