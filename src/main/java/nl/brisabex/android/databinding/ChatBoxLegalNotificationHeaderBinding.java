/*
 * Wraps the chat_box_legal_notification_header layout, whose root LinearLayout is also exposed as
 * legalText. bind does no id lookup at all, so it never reads resources or reports missing
 * children. It only rejects a null view and casts the root.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class ChatBoxLegalNotificationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout legalText;

  private ChatBoxLegalNotificationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout legalText) {
    this.rootView = rootView;
    this.legalText = legalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBoxLegalNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBoxLegalNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_box_legal_notification_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBoxLegalNotificationHeaderBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this guard a null view would yield a binding
    // holding null references. The guard makes it fail at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException when the root is not a LinearLayout.
    LinearLayout legalText = (LinearLayout) rootView;

    return new ChatBoxLegalNotificationHeaderBinding((LinearLayout) rootView, legalText);
  }
}
