/*
 * Gives typed access to the six required views of the hz_dropdown_layout layout, whose root is a
 * LinearLayout. Both inflate overloads inflate the layout and pass its root to bind. bind finds
 * each view by id and only then calls the private constructor, so a binding never exists with a
 * view missing. The fields are final and set once, so callers read them directly after inflate or
 * bind returns.
 */
package com.evtetec.android.core.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evtetec.android.core.designsystem.R;
import com.evtetec.android.core.designsystem.view.HzConstraintLayoutWithErrorState;

/**
 * Holds the views of the hz_dropdown_layout layout.
 */
public final class HzDropdownLayoutBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to LinearLayout there; a layout with another root type
   * fails at that cast with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView helper;

  @NonNull
  public final HzConstraintLayoutWithErrorState inputLayout;

  @NonNull
  public final TextView inputTitle;

  @NonNull
  public final TextView optional;

  @NonNull
  public final TextView text;

  private HzDropdownLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView error, @NonNull TextView helper, @NonNull HzConstraintLayoutWithErrorState inputLayout, @NonNull TextView inputTitle, @NonNull TextView optional, @NonNull TextView text) {
    this.rootView = rootView;
    this.error = error;
    this.helper = helper;
    this.inputLayout = inputLayout;
    this.inputTitle = inputTitle;
    this.optional = optional;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HzDropdownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HzDropdownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Attach false keeps the
    // return value the root itself rather than parent, and the root is what bind must search. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.hz_dropdown_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HzDropdownLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, so a break leaves the id of the first missing
    // view in this order; with helper and text both absent, the message names helper.
    missingId: {
      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.helper;
      TextView helper = ViewBindings.findChildViewById(rootView, id);
      if (helper == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      HzConstraintLayoutWithErrorState inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.inputTitle;
      TextView inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.optional;
      TextView optional = ViewBindings.findChildViewById(rootView, id);
      if (optional == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new HzDropdownLayoutBinding((LinearLayout) rootView, error, helper, inputLayout, inputTitle, optional, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
