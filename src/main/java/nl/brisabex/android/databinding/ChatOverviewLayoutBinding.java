/*
 * Binds the chat overview layout, which consists of a single FrameLayout used as the conversations
 * container. The root and conversationsFragmentContainer are the same view, so bind does no
 * lookups: it only rejects a null root and casts it.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.brisabex.android.R;

public final class ChatOverviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView, exposed under a separate public name.
   */
  @NonNull
  public final FrameLayout conversationsFragmentContainer;

  private ChatOverviewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout conversationsFragmentContainer) {
    this.rootView = rootView;
    this.conversationsFragmentContainer = conversationsFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatOverviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatOverviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_overview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOverviewLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a FrameLayout, for instance
    // if the layout's root element changes.
    FrameLayout conversationsFragmentContainer = (FrameLayout) rootView;

    return new ChatOverviewLayoutBinding((FrameLayout) rootView, conversationsFragmentContainer);
  }
}
