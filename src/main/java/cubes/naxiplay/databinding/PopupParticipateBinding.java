/*
 * Wraps one inflated popup_participate view tree and gives typed, non-null access to its seven
 * named child views and its LinearLayout root. Callers either inflate the layout through inflate,
 * which hands the new tree to bind, or pass an already inflated tree straight to bind. bind looks
 * up every child by id and builds the object only once all seven are found; otherwise it throws,
 * so a returned binding never holds a null view.
 */
package cubes.naxiplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import cubes.naxiplay.R;

/**
 * Holds the views of popup_participate: the three input fields, the remember-data checkbox, the
 * cancel and send buttons and the progress view.
 */
public final class PopupParticipateBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same view passed to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton cancel;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final EditText comment;

    @NonNull
    public final EditText nameSurname;

    @NonNull
    public final EditText phone;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialButton send;

    /**
     * Private, so bind is the only way to get an instance, and it calls this only after every
     * lookup succeeded.
     */
    private PopupParticipateBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancel,
            @NonNull CheckBox checkbox, @NonNull EditText comment, @NonNull EditText nameSurname,
            @NonNull EditText phone, @NonNull ProgressBar progressBar,
            @NonNull MaterialButton send) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.checkbox = checkbox;
        this.comment = comment;
        this.nameSurname = nameSurname;
        this.phone = phone;
        this.progressBar = progressBar;
        this.send = send;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupParticipateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupParticipateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when attachToParent is true; parent still shapes
        // the root's layout params, and attaching is done below by hand before the lookups. With
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.popup_participate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupParticipateBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out leaves id naming the first
        // view not found; with cancel and checkbox present but comment absent, the check for
        // comment breaks with id equal to R.id.comment and the later views are not searched.
        missingId: {
            id = R.id.cancel;
            MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.comment;
            EditText comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.nameSurname;
            EditText nameSurname = ViewBindings.findChildViewById(rootView, id);
            if (nameSurname == null) {
                break missingId;
            }

            id = R.id.phone;
            EditText phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.send;
            MaterialButton send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed in is not a LinearLayout.
            return new PopupParticipateBinding((LinearLayout) rootView, cancel, checkbox, comment,
                    nameSurname, phone, progressBar, send);
        }
        // Turns the numeric id left by the failed lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
