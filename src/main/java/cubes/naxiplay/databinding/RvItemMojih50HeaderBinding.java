/*
 * Wraps the rv_item_mojih50_header tree, giving typed access to its LinearLayout root and the back
 * image view; bind builds an instance and the inflate overloads create the tree first.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cubes.naxiplay.R;

/**
 * Binding for rv_item_mojih50_header, the list header of the Mojih 50 screen; only the back button
 * is looked up.
 */
@SuppressWarnings("UnusedDeclaration")
public final class RvItemMojih50HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Private; instances come only from bind after back has been found.
   */
  private RvItemMojih50HeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView back) {
    this.rootView = rootView;
    this.back = back;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMojih50HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMojih50HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the actual attach happens next via parent.addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.rv_item_mojih50_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMojih50HeaderBinding bind(@NonNull View rootView) {
    int id;
    // When back is not found, the block exits with id still equal to R.id.back, which the code
    // after it turns into an error message.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout or this cast throws.
      return new RvItemMojih50HeaderBinding((LinearLayout) rootView, back);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
