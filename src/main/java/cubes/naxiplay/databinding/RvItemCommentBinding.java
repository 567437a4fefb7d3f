/*
 * Holds typed references to the six named views of one rv_item_comment tree and its LinearLayout
 * root. An instance only comes from bind, reached either directly on an existing view or through
 * inflate after the layout is created; bind checks the six ids in a fixed order and fails on the
 * first one absent.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cubes.naxiplay.R;

/**
 * Binding for rv_item_comment: the initials badge (cardInitials with nameInitials), the name, the
 * time, the comment message and the medal icon.
 */
@SuppressWarnings("UnusedDeclaration")
public final class RvItemCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardInitials;

  @NonNull
  public final ImageView medal;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameInitials;

  @NonNull
  public final TextView time;

  /**
   * Only bind calls this, after every lookup has returned a view, so the public fields are never
   * null.
   */
  private RvItemCommentBinding(@NonNull LinearLayout rootView, @NonNull CardView cardInitials,
      @NonNull ImageView medal, @NonNull TextView message, @NonNull TextView name,
      @NonNull TextView nameInitials, @NonNull TextView time) {
    this.rootView = rootView;
    this.cardInitials = cardInitials;
    this.medal = medal;
    this.message = message;
    this.name = name;
    this.nameInitials = nameInitials;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; parent only supplies layout params, and attaching, if
    // asked for, is done in the next step with parent.addView, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.rv_item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cardInitials, medal, message, name, nameInitials, time; if medal is
    // missing, for instance, the block exits with id set to R.id.medal and message, name,
    // nameInitials and time are not searched.
    missingId: {
      id = R.id.cardInitials;
      CardView cardInitials = ViewBindings.findChildViewById(rootView, id);
      if (cardInitials == null) {
        break missingId;
      }

      id = R.id.medal;
      ImageView medal = ViewBindings.findChildViewById(rootView, id);
      if (medal == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameInitials;
      TextView nameInitials = ViewBindings.findChildViewById(rootView, id);
      if (nameInitials == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new RvItemCommentBinding((LinearLayout) rootView, cardInitials, medal, message, name,
          nameInitials, time);
    }
    // Builds the error text from the resource name of the id the failed lookup left behind, then
    // throws NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
