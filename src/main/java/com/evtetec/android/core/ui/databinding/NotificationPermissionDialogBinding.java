/*
 * Binds the two buttons of the notification_permission_dialog layout to fields and keeps the
 * LinearLayout root. inflate builds the view tree and passes it to bind. bind looks up each button
 * by ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.evtetec.android.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evtetec.android.core.ui.R;

/**
 * Holds the views of the notification_permission_dialog layout.
 */
public final class NotificationPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button allowNotification;

  @NonNull
  public final Button notNow;

  private NotificationPermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull Button allowNotification, @NonNull Button notNow) {
    this.rootView = rootView;
    this.allowNotification = allowNotification;
    this.notNow = notNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false gives the root the parent's layout params without adding
    // it. The root is added by hand below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.notification_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPermissionDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out while id still holds the ID that was not
    // found.
    missingId: {
      id = R.id.allowNotification;
      Button allowNotification = ViewBindings.findChildViewById(rootView, id);
      if (allowNotification == null) {
        break missingId;
      }

      id = R.id.notNow;
      Button notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a LinearLayout.
      return new NotificationPermissionDialogBinding((LinearLayout) rootView, allowNotification, notNow);
    }
    // getResourceName turns the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
