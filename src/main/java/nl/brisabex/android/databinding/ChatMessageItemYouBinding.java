/*
 * Binds a chat message row for messages the user sent. It has a LinearLayout root holding the
 * message text and its container, a read indicator, a send-failure text and icon, the user's
 * circular avatar, a bottom Space, and three included blocks for the timestamp, a date/time header
 * and message actions. Both inflate overloads inflate without attaching, optionally add the root
 * to the parent, then call bind. bind checks the ten children in field order and builds a nested
 * binding for each included block as soon as its root is found. The first absent ID ends the walk
 * with a NullPointerException naming it.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.brisabex.android.R;

public final class ChatMessageItemYouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatMessage;

  @NonNull
  public final LinearLayout chatMessageLayout;

  /**
   * Nested binding wrapping the included timestamp layout. Its root is the view with ID
   * chatMessageTimestamp.
   */
  @NonNull
  public final ChatMessageTimestampBinding chatMessageTimestamp;

  /**
   * Nested binding for the included date/time header, built the same way from the view with ID
   * dateTimeHeader.
   */
  @NonNull
  public final ChatDateTimeHeaderBinding dateTimeHeader;

  @NonNull
  public final MessageActionsBinding messageActionViews;

  @NonNull
  public final ImageView messageReadIndicator;

  @NonNull
  public final Space messageTextBottomSpace;

  @NonNull
  public final TextView sendFailure;

  @NonNull
  public final ImageView sendFailureIcon;

  /**
   * The lookup below is typed to CircleImageView, so the layout element with this ID must be that
   * class or the assignment fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView userAvatarLoggedIn;

  private ChatMessageItemYouBinding(@NonNull LinearLayout rootView, @NonNull TextView chatMessage,
      @NonNull LinearLayout chatMessageLayout,
      @NonNull ChatMessageTimestampBinding chatMessageTimestamp,
      @NonNull ChatDateTimeHeaderBinding dateTimeHeader,
      @NonNull MessageActionsBinding messageActionViews, @NonNull ImageView messageReadIndicator,
      @NonNull Space messageTextBottomSpace, @NonNull TextView sendFailure,
      @NonNull ImageView sendFailureIcon, @NonNull CircleImageView userAvatarLoggedIn) {
    this.rootView = rootView;
    this.chatMessage = chatMessage;
    this.chatMessageLayout = chatMessageLayout;
    this.chatMessageTimestamp = chatMessageTimestamp;
    this.dateTimeHeader = dateTimeHeader;
    this.messageActionViews = messageActionViews;
    this.messageReadIndicator = messageReadIndicator;
    this.messageTextBottomSpace = messageTextBottomSpace;
    this.sendFailure = sendFailure;
    this.sendFailureIcon = sendFailureIcon;
    this.userAvatarLoggedIn = userAvatarLoggedIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageItemYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageItemYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_message_item_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageItemYouBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id pointing at the child that was
    // missing. The order below decides which child is reported when several are absent. For
    // example, a layout lacking both sendFailure and userAvatarLoggedIn reports sendFailure.
    missingId: {
      id = R.id.chatMessage;
      TextView chatMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatMessage == null) {
        break missingId;
      }

      id = R.id.chatMessageLayout;
      LinearLayout chatMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageLayout == null) {
        break missingId;
      }

      id = R.id.chatMessageTimestamp;
      // Included layouts are found as plain Views and wrapped immediately. The three nested
      // bindings are created in the order timestamp, header, actions.
      View chatMessageTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTimestamp == null) {
        break missingId;
      }
      ChatMessageTimestampBinding binding_chatMessageTimestamp = ChatMessageTimestampBinding.bind(chatMessageTimestamp);

      id = R.id.dateTimeHeader;
      View dateTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeHeader == null) {
        break missingId;
      }
      ChatDateTimeHeaderBinding binding_dateTimeHeader = ChatDateTimeHeaderBinding.bind(dateTimeHeader);

      id = R.id.messageActionViews;
      View messageActionViews = ViewBindings.findChildViewById(rootView, id);
      if (messageActionViews == null) {
        break missingId;
      }
      MessageActionsBinding binding_messageActionViews = MessageActionsBinding.bind(messageActionViews);

      id = R.id.messageReadIndicator;
      ImageView messageReadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (messageReadIndicator == null) {
        break missingId;
      }

      id = R.id.messageTextBottomSpace;
      Space messageTextBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (messageTextBottomSpace == null) {
        break missingId;
      }

      id = R.id.sendFailure;
      TextView sendFailure = ViewBindings.findChildViewById(rootView, id);
      if (sendFailure == null) {
        break missingId;
      }

      id = R.id.sendFailureIcon;
      ImageView sendFailureIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendFailureIcon == null) {
        break missingId;
      }

      id = R.id.userAvatarLoggedIn;
      CircleImageView userAvatarLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarLoggedIn == null) {
        break missingId;
      }

      // All eleven constructor arguments are non-null at this point, because every lookup that
      // could yield null has already broken out.
      return new ChatMessageItemYouBinding((LinearLayout) rootView, chatMessage, chatMessageLayout,
          binding_chatMessageTimestamp, binding_dateTimeHeader, binding_messageActionViews,
          messageReadIndicator, messageTextBottomSpace, sendFailure, sendFailureIcon,
          userAvatarLoggedIn);
    }
    // Reached only through a break. getResourceName turns the integer id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
