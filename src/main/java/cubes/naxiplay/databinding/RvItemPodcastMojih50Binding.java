/*
 * Binds the rv_item_podcast_mojih50 tree: a FrameLayout root and the mojih50 CardView inside it.
 * bind finds that card by id and throws if it is missing, and the inflate overloads create the
 * tree before calling bind.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cubes.naxiplay.R;

/**
 * Binding for rv_item_podcast_mojih50: the clickable Mojih 50 tile.
 */
@SuppressWarnings("UnusedDeclaration")
public final class RvItemPodcastMojih50Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView mojih50;

  /**
   * Called only from bind once mojih50 has been found under the root.
   */
  private RvItemPodcastMojih50Binding(@NonNull FrameLayout rootView, @NonNull CardView mojih50) {
    this.rootView = rootView;
    this.mojih50 = mojih50;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemPodcastMojih50Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemPodcastMojih50Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; a true attachToParent adds the root through parent.addView
    // next, so parent must then be non-null.
    View root = inflater.inflate(R.layout.rv_item_podcast_mojih50, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemPodcastMojih50Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mojih50;
      CardView mojih50 = ViewBindings.findChildViewById(rootView, id);
      if (mojih50 == null) {
        break missingId;
      }

      // Requires the root passed in to be a FrameLayout; anything else fails this cast.
      return new RvItemPodcastMojih50Binding((FrameLayout) rootView, mojih50);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
