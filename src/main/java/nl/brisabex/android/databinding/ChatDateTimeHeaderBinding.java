/*
 * Binds chat_date_time_header, a layout whose root is itself the header TextView. No child lookup
 * is needed, and both getRoot and the chatDateTimeHeader field return that same view.
 * PaymentProposalBinding builds one of these by calling bind on an included view.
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

public final class ChatDateTimeHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chatDateTimeHeader;

  private ChatDateTimeHeaderBinding(@NonNull TextView rootView, @NonNull TextView chatDateTimeHeader) {
    this.rootView = rootView;
    this.chatDateTimeHeader = chatDateTimeHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDateTimeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDateTimeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the TextView root itself, not the parent, reaches bind. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_date_time_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDateTimeHeaderBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass both casts and produce a binding whose non-null
    // fields hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the header view; a root of any other class fails here with ClassCastException.
    TextView chatDateTimeHeader = (TextView) rootView;

    return new ChatDateTimeHeaderBinding((TextView) rootView, chatDateTimeHeader);
  }
}
