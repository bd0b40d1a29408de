/*
 * Binds one row of the my_chats_list_item layout, whose root is a MaxWidthLinearLayout. It exposes
 * the title, timestamp, last message, read and replied icons, payment status block, preview image,
 * rounded-corner frame and unread counter as typed fields. inflate builds the row and hands its
 * root to bind, which finds each child in a fixed order and throws, naming the first one that is
 * absent. The row field is not looked up: it is the root itself, so row and getRoot() return the
 * same object.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;
import nl.brisabex.android.uielements.ImageViewWithMatchingBackground;

import nl.brisabex.android.R;

@SuppressWarnings("ALL")
public final class MyChatsListItemBinding implements ViewBinding {
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final ImageView chatRepliedIcon;

  @NonNull
  public final TextView chatTimestamp;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final ImageView messageReadIndicator;

  @NonNull
  public final ImageView paymentStatusIcon;

  @NonNull
  public final LinearLayout paymentStatusIndicator;

  @NonNull
  public final TextView paymentStatusMessage;

  @NonNull
  public final ImageViewWithMatchingBackground previewImage;

  @NonNull
  public final FrameLayout roundedCorners;

  @NonNull
  public final MaxWidthLinearLayout row;

  @NonNull
  public final TextView unreadMessagesCount;

  private MyChatsListItemBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull ImageView chatRepliedIcon, @NonNull TextView chatTimestamp,
      @NonNull TextView chatTitle, @NonNull LinearLayout content,
      @NonNull TextView lastMessage, @NonNull ImageView messageReadIndicator,
      @NonNull ImageView paymentStatusIcon, @NonNull LinearLayout paymentStatusIndicator,
      @NonNull TextView paymentStatusMessage,
      @NonNull ImageViewWithMatchingBackground previewImage,
      @NonNull FrameLayout roundedCorners, @NonNull MaxWidthLinearLayout row,
      @NonNull TextView unreadMessagesCount) {
    this.rootView = rootView;
    this.chatRepliedIcon = chatRepliedIcon;
    this.chatTimestamp = chatTimestamp;
    this.chatTitle = chatTitle;
    this.content = content;
    this.lastMessage = lastMessage;
    this.messageReadIndicator = messageReadIndicator;
    this.paymentStatusIcon = paymentStatusIcon;
    this.paymentStatusIndicator = paymentStatusIndicator;
    this.paymentStatusMessage = paymentStatusMessage;
    this.previewImage = previewImage;
    this.roundedCorners = roundedCorners;
    this.row = row;
    this.unreadMessagesCount = unreadMessagesCount;
  }

  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyChatsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyChatsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the row's root get layout parameters for that
    // parent, for example a list, without adding it. The row is added only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.my_chats_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyChatsListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.chatRepliedIcon;
      ImageView chatRepliedIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatRepliedIcon == null) {
        break missingId;
      }

      id = R.id.chatTimestamp;
      TextView chatTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (chatTimestamp == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      // This is the app's own content id from nl.brisabex.android.R, not android.R.id.content, and
      // it is searched only below the row root.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.messageReadIndicator;
      ImageView messageReadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (messageReadIndicator == null) {
        break missingId;
      }

      id = R.id.paymentStatusIcon;
      ImageView paymentStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusIcon == null) {
        break missingId;
      }

      id = R.id.paymentStatusIndicator;
      LinearLayout paymentStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusIndicator == null) {
        break missingId;
      }

      id = R.id.paymentStatusMessage;
      TextView paymentStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusMessage == null) {
        break missingId;
      }

      // The field previewImage is bound to the snake_case id preview_image. The layout must keep
      // that exact id for this lookup to succeed.
      id = R.id.preview_image;
      ImageViewWithMatchingBackground previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.roundedCorners;
      FrameLayout roundedCorners = ViewBindings.findChildViewById(rootView, id);
      if (roundedCorners == null) {
        break missingId;
      }

      // row needs no lookup because it is the root view, so it can never be reported missing. A
      // root that is not a MaxWidthLinearLayout throws ClassCastException at this line, before
      // unreadMessagesCount is checked.
      MaxWidthLinearLayout row = (MaxWidthLinearLayout) rootView;

      id = R.id.unreadMessagesCount;
      TextView unreadMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessagesCount == null) {
        break missingId;
      }

      // The same root is cast again for rootView, so the rootView and row arguments are one
      // reference.
      return new MyChatsListItemBinding((MaxWidthLinearLayout) rootView, chatRepliedIcon,
          chatTimestamp, chatTitle, content, lastMessage, messageReadIndicator, paymentStatusIcon,
          paymentStatusIndicator, paymentStatusMessage, previewImage, roundedCorners, row,
          unreadMessagesCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing counter yields a message ending in "id/unreadMessagesCount", preceded
    // by the package that owns the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
