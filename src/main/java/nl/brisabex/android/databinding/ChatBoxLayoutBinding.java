/*
 * Wraps the chat_box_layout layout, a LinearLayout root that may hold a TextView header for the
 * other participant's name. bind has no error path for a missing child. It stores whatever the
 * lookup returns, including null. Both inflate methods create the layout and pass its root to
 * bind.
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

public final class ChatBoxLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This can be null, so callers must check it before use; bind stores the lookup result without
   * checking it.
   */
  @Nullable
  public final TextView otherParticipantNameHeader;

  private ChatBoxLayoutBinding(@NonNull LinearLayout rootView,
      @Nullable TextView otherParticipantNameHeader) {
    this.rootView = rootView;
    this.otherParticipantNameHeader = otherParticipantNameHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies layout parameters; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_box_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBoxLayoutBinding bind(@NonNull View rootView) {
    // No id tracking or exception is needed, because an absent header is allowed here.
    TextView otherParticipantNameHeader = ViewBindings.findChildViewById(rootView,
        R.id.otherParticipantNameHeader);

    // The root is cast unchecked, so a root that is not a LinearLayout throws ClassCastException.
    return new ChatBoxLayoutBinding((LinearLayout) rootView, otherParticipantNameHeader);
  }
}
