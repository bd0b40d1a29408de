/*
 * Gives typed access to the ten required views of the hz_edittext_field_layout layout, among them
 * the EditText, its prefix, suffix and counter, and a show/hide ImageView. inflate only produces
 * the root view and delegates to bind. bind resolves every view by id in a fixed order and builds
 * the binding through the private constructor once all are found. A missing view ends bind with an
 * exception naming its resource id, so a layout change that drops or renames one of these ids
 * shows up on the first bind.
 */
package com.evtetec.android.core.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evtetec.android.core.designsystem.R;
import com.evtetec.android.core.designsystem.view.HzConstraintLayoutWithErrorState;

/**
 * Holds the views of the hz_edittext_field_layout layout.
 */
public final class HzEdittextFieldLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind, narrowed to LinearLayout so getRoot can return that type without a
   * cast at the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView counter;

  @NonNull
  public final EditText editText;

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
  public final TextView prefix;

  @NonNull
  public final ImageView showHideToggle;

  @NonNull
  public final TextView suffix;

  private HzEdittextFieldLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView counter, @NonNull EditText editText, @NonNull TextView error, @NonNull TextView helper, @NonNull HzConstraintLayoutWithErrorState inputLayout, @NonNull TextView inputTitle, @NonNull TextView optional, @NonNull TextView prefix, @NonNull ImageView showHideToggle, @NonNull TextView suffix) {
    this.rootView = rootView;
    this.counter = counter;
    this.editText = editText;
    this.error = error;
    this.helper = helper;
    this.inputLayout = inputLayout;
    this.inputTitle = inputTitle;
    this.optional = optional;
    this.prefix = prefix;
    this.showHideToggle = showHideToggle;
    this.suffix = suffix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HzEdittextFieldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HzEdittextFieldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than parent, so bind searches the
    // right tree while parent still supplies layout params. The attach step is then done by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.hz_edittext_field_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HzEdittextFieldLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below; id is
    // assigned before each search so it still holds the failing id after the break.
    missingId: {
      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.editText;
      // findChildViewById returns whatever type the variable asks for, so a view with this id that
      // is not an EditText fails here with a ClassCastException rather than a missing-view error.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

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

      id = R.id.prefix;
      TextView prefix = ViewBindings.findChildViewById(rootView, id);
      if (prefix == null) {
        break missingId;
      }

      id = R.id.showHideToggle;
      ImageView showHideToggle = ViewBindings.findChildViewById(rootView, id);
      if (showHideToggle == null) {
        break missingId;
      }

      id = R.id.suffix;
      TextView suffix = ViewBindings.findChildViewById(rootView, id);
      if (suffix == null) {
        break missingId;
      }

      return new HzEdittextFieldLayoutBinding((LinearLayout) rootView, counter, editText, error, helper, inputLayout, inputTitle, optional, prefix, showHideToggle, suffix);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
