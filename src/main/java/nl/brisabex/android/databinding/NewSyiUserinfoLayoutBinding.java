/*
 * Binds the views of the new_syi_userinfo_layout layout, whose root LinearLayout doubles as the
 * user info container. inflate builds the layout and passes its root to bind. bind searches for
 * the hint text and the info text and returns a holder with final fields, or throws with the
 * resource name of the first view not found.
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

public final class NewSyiUserinfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView. bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout userinfoContainer;

  @NonNull
  public final TextView userinfoHintText;

  @NonNull
  public final TextView userinfoText;

  private NewSyiUserinfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout userinfoContainer, @NonNull TextView userinfoHintText,
      @NonNull TextView userinfoText) {
    this.rootView = rootView;
    this.userinfoContainer = userinfoContainer;
    this.userinfoHintText = userinfoHintText;
    this.userinfoText = userinfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSyiUserinfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSyiUserinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that parent only shapes the layout params. It is
    // added by hand below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_syi_userinfo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSyiUserinfoLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with the id of that view for the error below.
    int id;
    missingId: {
      // The root is the container itself, so this cast replaces a lookup. It throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout userinfoContainer = (LinearLayout) rootView;

      id = R.id.userinfoHintText;
      TextView userinfoHintText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoHintText == null) {
        break missingId;
      }

      id = R.id.userinfoText;
      TextView userinfoText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoText == null) {
        break missingId;
      }

      return new NewSyiUserinfoLayoutBinding((LinearLayout) rootView, userinfoContainer,
          userinfoHintText, userinfoText);
    }
    // The id left by the break selects the name, for example that of userinfoText when only the
    // hint text was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
