/*
 * Binds a LinearLayout section that holds one RecyclerView, exposed as recycleView. inflate passes
 * the inflated root to bind, which performs a single lookup and throws naming that id if it is
 * absent.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cubes.naxiplay.R;

@SuppressWarnings("UnusedDeclaration")
public final class RvSectionFavoritesStationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  private RvSectionFavoritesStationsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvSectionFavoritesStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvSectionFavoritesStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, while false keeps the inflater from attaching,
    // so bind receives the section's own LinearLayout. Attaching is done next, only when asked,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_section_favorites_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvSectionFavoritesStationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With one lookup, the only id that can be reported is R.id.recycleView. A root that is not a
    // LinearLayout instead throws ClassCastException at the return.
    missingId: {
      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      return new RvSectionFavoritesStationsBinding((LinearLayout) rootView, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
