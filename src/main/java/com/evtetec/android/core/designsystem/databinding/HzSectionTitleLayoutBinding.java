/*
 * Gives typed access to the three required text views of the hz_section_title_layout layout (a
 * title, a helper and an optional marker) under a LinearLayout root. Either inflate overload
 * inflates the layout and passes the root to bind, which looks them up by id and throws at the
 * first one missing.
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

/**
 * Holds the views of the hz_section_title_layout layout.
 */
public final class HzSectionTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helper;

  @NonNull
  public final TextView inputTitle;

  @NonNull
  public final TextView optional;

  private HzSectionTitleLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView helper, @NonNull TextView inputTitle, @NonNull TextView optional) {
    this.rootView = rootView;
    this.helper = helper;
    this.inputTitle = inputTitle;
    this.optional = optional;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HzSectionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HzSectionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the new root, which bind needs, while parent supplies layout
    // params; the manual attach below requires a non-null parent.
    View root = inflater.inflate(R.layout.hz_section_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HzSectionTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search leaves it pointing at the failed lookup when the block is left
    // by break.
    missingId: {
      id = R.id.helper;
      TextView helper = ViewBindings.findChildViewById(rootView, id);
      if (helper == null) {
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

      // Only reached when helper, inputTitle and optional were all found; the cast requires bind's
      // argument to be a LinearLayout.
      return new HzSectionTitleLayoutBinding((LinearLayout) rootView, helper, inputTitle, optional);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
