/*
 * Gives typed access to the rv_home_section_fm_stations tree: inflate builds the views and passes
 * them to bind, which finds recycleView under the root and wraps both in a new instance, or throws
 * if it is absent.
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

/**
 * Binding for rv_home_section_fm_stations: a LinearLayout root with one horizontal RecyclerView,
 * recycleView, whose LinearLayoutManager is declared in the layout.
 */
@SuppressWarnings("UnusedDeclaration")
public final class RvHomeSectionFmStationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  private RvHomeSectionFmStationsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvHomeSectionFmStationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root's layout params are not created from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvHomeSectionFmStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added by hand with
    // parent.addView rather than by the inflater.
    View root = inflater.inflate(R.layout.rv_home_section_fm_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvHomeSectionFmStationsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so the fall-through below can report which view was missing.
    missingId: {
      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast.
      return new RvHomeSectionFmStationsBinding((LinearLayout) rootView, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
