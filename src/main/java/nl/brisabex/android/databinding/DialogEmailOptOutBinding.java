/*
 * Binds a layout with a LinearLayout root and one title TextView into typed fields. inflate
 * delegates to bind, which requires that single child.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class DialogEmailOptOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailOptOutTitle;

  private DialogEmailOptOutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emailOptOutTitle) {
    this.rootView = rootView;
    this.emailOptOutTitle = emailOptOutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailOptOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailOptOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself for bind. parent only provides layout params
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_email_opt_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailOptOutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With one required view, emailOptOutTitle is the only id that can be reported as missing.
    missingId: {
      id = R.id.emailOptOutTitle;
      TextView emailOptOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailOptOutTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new DialogEmailOptOutBinding((LinearLayout) rootView, emailOptOutTitle);
    }
    // getResourceName renders the id as package:id/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
