/*
 * Binds the my_chats layout, rooted at a LinearLayout, giving typed access to a pull-to-refresh
 * container, the chat ListView, a login-or-empty panel with its text and button, and two
 * ViewStubs. inflate creates the tree and passes it to bind. bind looks up the seven children in a
 * fixed order and throws, naming the first one that is absent. The ViewStubs are held as stubs:
 * nothing here inflates them, so the views they would produce are not part of this binding.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

@SuppressWarnings("ALL")
public final class MyChatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout chatsRefreshing;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView loginOrEmptyText;

  @NonNull
  public final LinearLayout loginOrEmptyView;

  @NonNull
  public final MaterialButton loginOrRetryButton;

  @NonNull
  public final ViewStub noNetworkBubble;

  @NonNull
  public final ViewStub unknownConversationViewStub;

  private MyChatsBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout chatsRefreshing, @NonNull ListView list,
      @NonNull TextView loginOrEmptyText, @NonNull LinearLayout loginOrEmptyView,
      @NonNull MaterialButton loginOrRetryButton, @NonNull ViewStub noNetworkBubble,
      @NonNull ViewStub unknownConversationViewStub) {
    this.rootView = rootView;
    this.chatsRefreshing = chatsRefreshing;
    this.list = list;
    this.loginOrEmptyText = loginOrEmptyText;
    this.loginOrEmptyView = loginOrEmptyView;
    this.loginOrRetryButton = loginOrRetryButton;
    this.noNetworkBubble = noNetworkBubble;
    this.unknownConversationViewStub = unknownConversationViewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyChatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the root can be added separately, and only on request. The
    // parent still supplies the layout parameters for the root. attachToParent true with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.my_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyChatsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.chatsRefreshing;
      SwipeRefreshLayout chatsRefreshing = ViewBindings.findChildViewById(rootView, id);
      if (chatsRefreshing == null) {
        break missingId;
      }

      // The list uses the platform id android.R.id.list, not an app id, so the layout must declare
      // it with that framework id. If it is missing, the message names it in the form
      // "android:id/list".
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loginOrEmptyText;
      TextView loginOrEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (loginOrEmptyText == null) {
        break missingId;
      }

      id = R.id.loginOrEmptyView;
      LinearLayout loginOrEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (loginOrEmptyView == null) {
        break missingId;
      }

      id = R.id.loginOrRetryButton;
      MaterialButton loginOrRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (loginOrRetryButton == null) {
        break missingId;
      }

      id = R.id.noNetworkBubble;
      // bind expects each stub still to be in the tree as a ViewStub. Once a stub has been
      // inflated it replaces itself in its parent, so binding such a tree fails at this lookup or
      // the next one.
      ViewStub noNetworkBubble = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkBubble == null) {
        break missingId;
      }

      id = R.id.unknownConversationViewStub;
      ViewStub unknownConversationViewStub = ViewBindings.findChildViewById(rootView, id);
      if (unknownConversationViewStub == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type throws ClassCastException here, after
      // all seven lookups have succeeded.
      return new MyChatsBinding((LinearLayout) rootView, chatsRefreshing, list, loginOrEmptyText,
          loginOrEmptyView, loginOrRetryButton, noNetworkBubble, unknownConversationViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The same id captured at the break is resolved to its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
