/*
 * Gives typed access to the feedback_notification layout. inflate creates the views, and bind
 * finds the five children by id and wraps them with the root LinearLayout. bind stops at the first
 * child it cannot find and throws with that child's resource name.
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
 * Holds the views of the feedback_notification layout.
 */
public final class FeedbackNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout feedbackContainer;

  @NonNull
  public final TextView feedbackDescription;

  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final TextView title;

  /**
   * Reached only through bind, so every field is non-null once constructed.
   */
  private FeedbackNotificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull LinearLayout feedbackContainer, @NonNull TextView feedbackDescription, @NonNull ImageView feedbackIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.feedbackContainer = feedbackContainer;
    this.feedbackDescription = feedbackDescription;
    this.feedbackIcon = feedbackIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the view
    // twice; the add below needs a non-null parent.
    View root = inflater.inflate(R.layout.feedback_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.feedbackContainer;
      // The generic lookup casts to the declared type; a view with this id but another class
      // throws ClassCastException.
      LinearLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      id = R.id.feedbackDescription;
      TextView feedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription == null) {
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

      return new FeedbackNotificationBinding((LinearLayout) rootView, close, feedbackContainer, feedbackDescription, feedbackIcon, title);
    }
    // id still holds the id tried last, and getResourceName gives it in its package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
