/*
 * Binds a layout with a LinearLayout root and a single title TextView to typed fields. Both
 * inflate overloads reach bind, which looks up that title by id and throws NullPointerException
 * naming it if absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class DialogEnableMessagingPushNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView enablePushMessageNotificationTitle;

  private DialogEnableMessagingPushNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView enablePushMessageNotificationTitle) {
    this.rootView = rootView;
    this.enablePushMessageNotificationTitle = enablePushMessageNotificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnableMessagingPushNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the view gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnableMessagingPushNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view, since true would return parent and break
    // the cast in bind. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_enable_messaging_push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnableMessagingPushNotificationBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The block exits early through break only when the title is missing; otherwise the return
    // inside it ends the method.
    missingId: {
      id = R.id.enablePushMessageNotificationTitle;
      TextView enablePushMessageNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (enablePushMessageNotificationTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new DialogEnableMessagingPushNotificationBinding((LinearLayout) rootView,
          enablePushMessageNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
