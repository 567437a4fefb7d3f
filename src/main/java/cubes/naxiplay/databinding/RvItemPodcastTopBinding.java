/*
 * View binding for rv_item_podcast_top: inflate builds the layout, then bind looks up the five
 * child views by id under the CardView root. Bind returns a binding only when every lookup
 * succeeds; otherwise it stops at the first child that is absent and throws with that view's
 * resource name. Each lookup depends on the one before it only through the shared id variable.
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
 * Binding for rv_item_podcast_top: image, title, author, description and duration of a top podcast
 * under a CardView root.
 */
@SuppressWarnings("UnusedDeclaration")
public final class RvItemPodcastTopBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView authorImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView title;

  private RvItemPodcastTopBinding(@NonNull CardView rootView, @NonNull TextView author,
      @NonNull ImageView authorImage, @NonNull TextView description, @NonNull TextView duration,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.authorImage = authorImage;
    this.description = description;
    this.duration = duration;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemPodcastTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPodcastTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; with attachToParent true the parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.rv_item_podcast_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPodcastTopBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Any break leaves this block and skips the return, reaching the throw below.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.authorImage;
      ImageView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast throws ClassCastException if the
      // root is not a CardView.
      return new RvItemPodcastTopBinding((CardView) rootView, author, authorImage, description,
          duration, title);
    }
    // The full resource name, ending in id/description when description is the first view missing,
    // makes the error point at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
