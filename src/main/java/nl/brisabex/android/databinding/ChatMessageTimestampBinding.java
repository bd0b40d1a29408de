/*
 * Binds chat_message_timestamp, whose root is the timestamp TextView itself, so
 * chatMessageTimestamp and getRoot return the same object. There are no id lookups.
 * PaymentProposalBinding creates one by calling bind on the view it finds under
 * R.id.chatMessageTimestamp.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import nl.brisabex.android.R;

public final class ChatMessageTimestampBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chatMessageTimestamp;

  private ChatMessageTimestampBinding(@NonNull TextView rootView, @NonNull TextView chatMessageTimestamp) {
    this.rootView = rootView;
    this.chatMessageTimestamp = chatMessageTimestamp;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTimestampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageTimestampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the TextView root rather than parent.
    View root = inflater.inflate(R.layout.chat_message_timestamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTimestampBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so null is rejected here to keep both fields non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails with ClassCastException, for example when bind is given
    // a different view than this layout's root.
    TextView chatMessageTimestamp = (TextView) rootView;

    return new ChatMessageTimestampBinding((TextView) rootView, chatMessageTimestamp);
  }
}
