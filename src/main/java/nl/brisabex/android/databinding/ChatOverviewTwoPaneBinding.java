/*
 * Binds the two-pane chat overview: a LinearLayout root with two FrameLayout children, one for the
 * conversations list and one for a single conversation. Both inflate overloads funnel into bind,
 * which requires both children and otherwise throws a NullPointerException naming the first
 * missing ID. Its conversationsFragmentContainer field shares a name with the one in
 * ChatOverviewLayoutBinding. There it is the root itself, while here it is a child looked up by
 * ID.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ChatOverviewTwoPaneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout conversationsFragmentContainer;

  @NonNull
  public final FrameLayout singleConversationContainer;

  private ChatOverviewTwoPaneBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout conversationsFragmentContainer,
      @NonNull FrameLayout singleConversationContainer) {
    this.rootView = rootView;
    this.conversationsFragmentContainer = conversationsFragmentContainer;
    this.singleConversationContainer = singleConversationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatOverviewTwoPaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatOverviewTwoPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. When it is true, the root is added by
    // addView after inflation, which requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_overview_two_pane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOverviewTwoPaneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conversationsFragmentContainer;
      FrameLayout conversationsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.singleConversationContainer;
      FrameLayout singleConversationContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleConversationContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found, so a missing child is
      // reported before any root type mismatch.
      return new ChatOverviewTwoPaneBinding((LinearLayout) rootView, conversationsFragmentContainer,
          singleConversationContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
