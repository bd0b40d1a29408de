/*
 * Binds the chat overview layout, whose root FrameLayout also serves as the conversations fragment
 * container, so both fields hold the same view. Callers either inflate through one of the two
 * overloads or pass an existing root to bind. Both inflate overloads create the view unattached,
 * add it to the parent when asked, and then hand it to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The ViewBinding for the chat_overview_layout.xml layout
 */
public final class ChatOverviewLayoutBinding implements hkg {
  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout conversationsFragmentContainer;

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
    // Passing the parent with attach false lets the parent supply layout params while the attach
    // step stays explicit below.
    View root = inflater.inflate(ChatR.layout.chat_overview_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOverviewLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the container itself, so no child lookup happens; a root of another type fails
    // this cast with ClassCastException.
    FrameLayout conversationsFragmentContainer = (FrameLayout) rootView;

    return new ChatOverviewLayoutBinding((FrameLayout) rootView, conversationsFragmentContainer);
  }
}
