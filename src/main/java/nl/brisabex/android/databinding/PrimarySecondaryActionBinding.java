/*
 * Wraps the primary_secondary_action layout, a LinearLayout holding two Material buttons, so
 * callers can set text and click handling on each. Both inflate methods end in bind, which
 * requires both buttons and stops at the first missing one.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class PrimarySecondaryActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up before secondaryActionView, so when both ids are absent only primaryActionView is
   * named in the error.
   */
  @NonNull
  public final MaterialButton primaryActionView;

  @NonNull
  public final MaterialButton secondaryActionView;

  private PrimarySecondaryActionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton primaryActionView, @NonNull MaterialButton secondaryActionView) {
    this.rootView = rootView;
    this.primaryActionView = primaryActionView;
    this.secondaryActionView = secondaryActionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimarySecondaryActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimarySecondaryActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; with true, LayoutInflater would return parent,
    // and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.primary_secondary_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimarySecondaryActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.primaryActionView;
      // A view of another class under this id throws ClassCastException at this assignment instead
      // of the missing-id error.
      MaterialButton primaryActionView = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionView == null) {
        break missingId;
      }

      id = R.id.secondaryActionView;
      MaterialButton secondaryActionView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionView == null) {
        break missingId;
      }

      return new PrimarySecondaryActionBinding((LinearLayout) rootView, primaryActionView,
          secondaryActionView);
    }
    // id is primaryActionView or secondaryActionView, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
