/*
 * View binding for the forgot-password layout: it inflates or wraps a root LinearLayout and holds
 * typed references to its ComposeView, EditText and Button. Both inflate overloads end in bind.
 * bind looks up each view by id and builds the binding only if all three are found.
 */
package com.evtetec.android.feature.identity.passwordreset.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * Binding for the activity_forgot_password layout: the e-mail field, the send button and the host of the
 * result dialog.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView dialog;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final Button sendButton;

  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull ComposeView dialog,
      @NonNull EditText emailInput, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.dialog = dialog;
    this.emailInput = emailInput;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, and
    // bind needs that root. The parent is still used for layout params, and the root is added to
    // it by hand.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of this labelled block therefore
    // leaves id naming the first missing view, checking in order dialog, emailInput, then
    // sendButton.
    missingId: {
      id = R.id.dialog;
      ComposeView dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityForgotPasswordBinding((LinearLayout) rootView, dialog, emailInput, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
