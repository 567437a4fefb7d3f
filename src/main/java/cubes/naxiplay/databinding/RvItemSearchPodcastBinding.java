/*
 * Holds typed references to the views of the podcast search row layout: a CardView root with
 * artist and title text views and image and play image views. Both inflate overloads end in bind,
 * which resolves the four children in order and either builds this immutable holder or throws,
 * naming the first id it could not find.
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

import cubes.naxiplay.R;

@SuppressWarnings("UnusedDeclaration")
public final class RvItemSearchPodcastBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView artist;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView title;

  private RvItemSearchPodcastBinding(@NonNull CardView rootView, @NonNull TextView artist,
      @NonNull ImageView image, @NonNull ImageView play, @NonNull TextView title) {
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
  public static RvItemSearchPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSearchPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but false keeps the inflater from attaching, so root is
    // the layout's own root. Attaching happens below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_search_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSearchPodcastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks here with id still set to that lookup. If artist is found but image
    // is not, id is R.id.image and play and title are never searched.
    missingId: {
      id = R.id.artist;
      TextView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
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

      // Throws ClassCastException if the layout's root is not a CardView.
      return new RvItemSearchPodcastBinding((CardView) rootView, artist, image, play, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
