/*
 * Binds the chat_box_legal_notification_buyer_protection_header layout: a LinearLayout root
 * holding a title and a description TextView. bind finds both by id once and keeps them in final
 * fields. Both inflate paths end in bind, and a binding exists only after both text views were
 * found.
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

public final class ChatBoxLegalNotificationBuyerProtectionHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so another root class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyerProtectionHeaderTitle;

  @NonNull
  public final TextView buyerProtectionHeaderDescription;

  private ChatBoxLegalNotificationBuyerProtectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView buyerProtectionHeaderTitle, @NonNull TextView buyerProtectionHeaderDescription) {
    this.rootView = rootView;
    this.buyerProtectionHeaderTitle = buyerProtectionHeaderTitle;
    this.buyerProtectionHeaderDescription = buyerProtectionHeaderDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBoxLegalNotificationBuyerProtectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBoxLegalNotificationBuyerProtectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is handed to bind. parent only
    // supplies layout params, and attaching happens next if requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.chat_box_legal_notification_buyer_protection_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBoxLegalNotificationBuyerProtectionHeaderBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so the error after the block names the missing view.
    int id;
    missingId: {
      id = R.id.buyerProtectionHeaderTitle;
      // Null when no descendant has this id. The title is checked before the description, so if
      // both are missing only the title is reported.
      TextView buyerProtectionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionHeaderTitle == null) {
        break missingId;
      }

      id = R.id.buyerProtectionHeaderDescription;
      TextView buyerProtectionHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionHeaderDescription == null) {
        break missingId;
      }

      return new ChatBoxLegalNotificationBuyerProtectionHeaderBinding((LinearLayout) rootView, buyerProtectionHeaderTitle, buyerProtectionHeaderDescription);
    }
    // Resource name such as package:id/buyerProtectionHeaderDescription, which makes the failure
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
