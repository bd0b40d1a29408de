/*
 * Gives typed access to the checkable_view layout. inflate builds the view tree and passes it to
 * bind, which looks up the seven child views by id, in field order, and returns a binding holding
 * them with the root LinearLayout. The binding keeps the views it was built from, so it is valid
 * as long as that view tree is in use.
 */
package com.evtetec.android.core.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evtetec.android.core.designsystem.R;

/**
 * Holds the views of the checkable_view layout.
 */
public final class CheckableViewBinding implements ViewBinding {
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
  public final RadioButton radioButton;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView text;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private CheckableViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox, @NonNull TextView counter, @NonNull TextView helper, @NonNull ImageView inlineIcon, @NonNull RadioButton radioButton, @NonNull SwitchCompat switchCompat, @NonNull TextView text) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.counter = counter;
    this.helper = helper;
    this.inlineIcon = inlineIcon;
    this.radioButton = radioButton;
    this.switchCompat = switchCompat;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; pass a
    // parent when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching is done by hand below,
    // and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.checkable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming the first view not
    // found.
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

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout, else this cast throws ClassCastException.
      return new CheckableViewBinding((LinearLayout) rootView, checkbox, counter, helper, inlineIcon, radioButton, switchCompat, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the counter view ends here, with the full resource name of
    // R.id.counter in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
