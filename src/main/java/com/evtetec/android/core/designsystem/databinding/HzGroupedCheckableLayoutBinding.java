/*
 * Gives typed access to the five required views of the hz_grouped_checkable_layout layout: a
 * CheckBox with its text, helper, counter and inline icon, inside a LinearLayout root. The inflate
 * overloads create the tree and pass its root to bind. bind resolves the views by id in a fixed
 * order and returns a binding only if all were found; otherwise it throws, naming the first id
 * missing.
 */
package com.evtetec.android.core.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evtetec.android.core.designsystem.R;

/**
 * Holds the views of the hz_grouped_checkable_layout layout.
 */
public final class HzGroupedCheckableLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView counter;

  @NonNull
  public final TextView helper;

  @NonNull
  public final ImageView inlineIcon;

  @NonNull
  public final TextView text;

  private HzGroupedCheckableLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull TextView counter, @NonNull TextView helper, @NonNull ImageView inlineIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.counter = counter;
    this.helper = helper;
    this.inlineIcon = inlineIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HzGroupedCheckableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HzGroupedCheckableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hz_grouped_checkable_layout, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true; a null parent here would throw, so callers that
      // attach must pass one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HzGroupedCheckableLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.helper;
      TextView helper = ViewBindings.findChildViewById(rootView, id);
      if (helper == null) {
        break missingId;
      }

      id = R.id.inlineIcon;
      ImageView inlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (inlineIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Because of the cast to LinearLayout, bind only accepts the root of this layout or another
      // LinearLayout. Passing some other View whose children carry these ids fails here with
      // ClassCastException.
      return new HzGroupedCheckableLayoutBinding((LinearLayout) rootView, checkbox, counter, helper, inlineIcon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
