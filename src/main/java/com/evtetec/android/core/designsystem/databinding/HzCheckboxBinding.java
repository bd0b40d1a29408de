/*
 * Gives typed access to the hz_checkbox layout: a root LinearLayout holding a CheckBox and an
 * error TextView. inflate creates them and bind finds them by id.
 */
package com.evtetec.android.core.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evtetec.android.core.designsystem.R;

/**
 * Holds the views of the hz_checkbox layout.
 */
public final class HzCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView error;

  /**
   * Only bind calls this, once both children are found.
   */
  private HzCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull TextView error) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.error = error;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HzCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HzCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null,
    // since the view is added to it below.
    View root = inflater.inflate(R.layout.hz_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HzCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // A missing checkbox breaks out with id set to R.id.checkbox, so the error names it rather
    // than the error view.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new HzCheckboxBinding((LinearLayout) rootView, checkbox, error);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
