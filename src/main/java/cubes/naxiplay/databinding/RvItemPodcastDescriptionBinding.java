/*
 * Wraps a rv_item_podcast_description tree whose root is itself a TextView; bind checks for null,
 * casts the root and returns an instance whose two fields point at that view, and inflate creates
 * the view before calling bind.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;

/**
 * The layout is a single TextView, so the root and description refer to the same view object.
 */
@SuppressWarnings("UnusedDeclaration")
public final class RvItemPodcastDescriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView description;

  private RvItemPodcastDescriptionBinding(@NonNull TextView rootView,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemPodcastDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPodcastDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching, when requested, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_podcast_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPodcastDescriptionBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so the only failures are this explicit null check and the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root passed in is not a TextView.
    TextView description = (TextView) rootView;

    return new RvItemPodcastDescriptionBinding((TextView) rootView, description);
  }
}
