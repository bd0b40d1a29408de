/*
 * Binds a chat message row for messages from the other party: a LinearLayout root with the message
 * TextView, its LinearLayout container, a bottom Space and an included message actions block.
 * inflate creates the row and defers to bind. bind resolves the children in order and nests a
 * MessageActionsBinding for the included block, so callers reach the action views through
 * messageActionViews rather than by ID.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ChatMessageItemOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatMessage;

  @NonNull
  public final LinearLayout chatMessageLayout;

  /**
   * Holds a nested binding, not a view. Its root is the view found under R.id.messageActionViews.
   */
  @NonNull
  public final MessageActionsBinding messageActionViews;

  @NonNull
  public final Space messageTextBottomSpace;

  private ChatMessageItemOtherBinding(@NonNull LinearLayout rootView, @NonNull TextView chatMessage,
      @NonNull LinearLayout chatMessageLayout, @NonNull MessageActionsBinding messageActionViews,
      @NonNull Space messageTextBottomSpace) {
    this.rootView = rootView;
    this.chatMessage = chatMessage;
    this.chatMessageLayout = chatMessageLayout;
    this.messageActionViews = messageActionViews;
    this.messageTextBottomSpace = messageTextBottomSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageItemOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageItemOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_message_item_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageItemOtherBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.messageActionViews;
      // The include is fetched as a plain View because only its presence is checked here. Typing
      // its contents is left to the nested binding on the next line.
      View messageActionViews = ViewBindings.findChildViewById(rootView, id);
      if (messageActionViews == null) {
        break missingId;
      }
      // The nested binding is built before messageTextBottomSpace is checked, so it is created
      // even for a row that then fails on that last lookup.
      MessageActionsBinding binding_messageActionViews = MessageActionsBinding.bind(messageActionViews);

      id = R.id.messageTextBottomSpace;
      Space messageTextBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (messageTextBottomSpace == null) {
        break missingId;
      }

      return new ChatMessageItemOtherBinding((LinearLayout) rootView, chatMessage,
          chatMessageLayout, binding_messageActionViews, messageTextBottomSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
