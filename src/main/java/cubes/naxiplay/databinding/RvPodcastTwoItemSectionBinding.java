/*
 * Binds a LinearLayout section holding two podcast rows, each found view wrapped in its own
 * RvItemPodcastBinding. bind finds podcast1 and binds it, then does the same for podcast2. A
 * missing row throws naming its id, so a caller gets either both nested bindings or an exception.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cubes.naxiplay.R;

@SuppressWarnings("UnusedDeclaration")
public final class RvPodcastTwoItemSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RvItemPodcastBinding podcast1;

  @NonNull
  public final RvItemPodcastBinding podcast2;

  private RvPodcastTwoItemSectionBinding(@NonNull LinearLayout rootView,
      @NonNull RvItemPodcastBinding podcast1, @NonNull RvItemPodcastBinding podcast2) {
    this.rootView = rootView;
    this.podcast1 = podcast1;
    this.podcast2 = podcast2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvPodcastTwoItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvPodcastTwoItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the section layout. When attachToParent is true the section
    // is added to parent, which then must be non-null.
    View root = inflater.inflate(R.layout.rv_podcast_two_item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvPodcastTwoItemSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.podcast1;
      View podcast1 = ViewBindings.findChildViewById(rootView, id);
      if (podcast1 == null) {
        break missingId;
      }
      // Binding happens right after the lookup and before podcast2 is searched, so an error while
      // binding the first row surfaces before the second row is looked at.
      RvItemPodcastBinding binding_podcast1 = RvItemPodcastBinding.bind(podcast1);

      id = R.id.podcast2;
      View podcast2 = ViewBindings.findChildViewById(rootView, id);
      if (podcast2 == null) {
        break missingId;
      }
      RvItemPodcastBinding binding_podcast2 = RvItemPodcastBinding.bind(podcast2);

      return new RvPodcastTwoItemSectionBinding((LinearLayout) rootView, binding_podcast1,
          binding_podcast2);
    }
    // id identifies podcast1 or podcast2, whichever lookup broke out. Exceptions thrown inside
    // RvItemPodcastBinding.bind propagate directly and do not reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
