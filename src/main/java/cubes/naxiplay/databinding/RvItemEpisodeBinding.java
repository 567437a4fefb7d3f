/*
 * Binds one rv_item_episode tree: a CardView root and its duration, play, seekbar and title views.
 * inflate creates the tree and hands it to bind, which finds the four children by id and returns
 * an instance only if all are present.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cubes.naxiplay.R;

/**
 * Binding for rv_item_episode: play button, title, duration and the seek bar shown for the active
 * episode, under a CardView root.
 */
@SuppressWarnings("UnusedDeclaration")
public final class RvItemEpisodeBinding implements ViewBinding {
  /**
   * The bound root; getRoot returns it typed as CardView, narrower than the View that ViewBinding
   * declares.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView play;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView title;

  private RvItemEpisodeBinding(@NonNull CardView rootView, @NonNull TextView duration,
      @NonNull ImageView play, @NonNull SeekBar seekbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.duration = duration;
    this.play = play;
    this.seekbar = seekbar;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; with attachToParent true the root is added afterwards through
    // parent.addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.rv_item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search; a missing seekbar, say, breaks out with id equal to
    // R.id.seekbar and title is not looked up.
    missingId: {
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a CardView.
      return new RvItemEpisodeBinding((CardView) rootView, duration, play, seekbar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
