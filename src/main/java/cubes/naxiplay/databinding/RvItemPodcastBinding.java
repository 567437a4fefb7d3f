/*
 * Holds the author, image and name views of one rv_item_podcast tree together with its CardView
 * root. Instances come from bind, either on a tree passed in or on one that inflate has just
 * created; bind searches the three ids in order and throws on the first one it does not find.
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

/**
 * Binding for rv_item_podcast, used on its own and for both includes of
 * rv_podcast_two_item_section, so the root is a real CardView and not a merge.
 */
@SuppressWarnings("UnusedDeclaration")
public final class RvItemPodcastBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  /**
   * Private, so every instance has passed bind's checks and holds only non-null views.
   */
  private RvItemPodcastBinding(@NonNull CardView rootView, @NonNull TextView author,
      @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.author = author;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; parent only provides layout params, and a true
    // flag leads to parent.addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPodcastBinding bind(@NonNull View rootView) {
    int id;
    // Order is author, image, name; with author present and image absent, the block exits with id
    // equal to R.id.image and name is not searched.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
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

      return new RvItemPodcastBinding((CardView) rootView, author, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
