/*
 * Wraps a rv_item_podcast_no_bookmarks_message tree, a lone TextView; bind casts the root and
 * returns an instance holding it twice, as root and as message, and inflate creates that view
 * before calling bind.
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
 * The layout is a single TextView, so the root and message refer to the same view object.
 */
@SuppressWarnings("UnusedDeclaration")
public final class RvItemPodcastNoBookmarksMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView message;

  private RvItemPodcastNoBookmarksMessageBinding(@NonNull TextView rootView,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemPodcastNoBookmarksMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no parent-derived layout params are created for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPodcastNoBookmarksMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_item_podcast_no_bookmarks_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPodcastNoBookmarksMessageBinding bind(@NonNull View rootView) {
    // Unlike the bindings that search for children, there is no id to report, so a null root is
    // rejected directly with its own message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView fails here with ClassCastException.
    TextView message = (TextView) rootView;

    return new RvItemPodcastNoBookmarksMessageBinding((TextView) rootView, message);
  }
}
