/*
 * Gives typed access to the five required views of the hz_feedback_notification_layout layout: a
 * close icon, a leading icon, a title, a description and the nested feedbackContainer. inflate
 * builds the view tree and hands its root to bind. bind looks up each view by id and fails on the
 * first one absent, so every field of a returned binding is non-null.
 */
package com.evtetec.android.core.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evtetec.android.core.designsystem.R;

/**
 * Holds the views of the hz_feedback_notification_layout layout.
 */
public final class HzFeedbackNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout feedbackContainer;

  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final TextView title;

  private HzFeedbackNotificationLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView description, @NonNull LinearLayout feedbackContainer, @NonNull ImageView feedbackIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.feedbackContainer = feedbackContainer;
    this.feedbackIcon = feedbackIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HzFeedbackNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HzFeedbackNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the new root, not parent, and bind needs the root. parent
    // only lends its layout params unless attachToParent adds the root by hand, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.hz_feedback_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HzFeedbackNotificationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.feedbackContainer;
      // The generic return of findChildViewById is cast to LinearLayout on assignment, so if the
      // view with this id is another type, bind throws ClassCastException instead of the
      // missing-view exception.
      LinearLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      id = R.id.feedbackIcon;
      ImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HzFeedbackNotificationLayoutBinding((LinearLayout) rootView, close, description, feedbackContainer, feedbackIcon, title);
    }
    // Reached only by a break, when id still holds the first id not found; the resource name makes
    // the failure readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
