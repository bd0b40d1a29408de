/*
 * Wraps the chat menu bottom sheet: a ScrollView root containing a RecyclerView for the menu
 * entries, a ConstraintLayout holder, a title text view and a close image. Both inflate overloads
 * inflate the layout without attaching it, optionally add it to the parent, and pass the root to
 * bind. bind fetches the four children in a fixed order and returns the binding only when all are
 * present. Otherwise it reports the first absent child by resource name.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ChatMenuBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView chatMenu;

  @NonNull
  public final ConstraintLayout chatMenuHolder;

  @NonNull
  public final AppCompatTextView conversationOptionsTitle;

  @NonNull
  public final AppCompatImageView menuClose;

  private ChatMenuBottomsheetBinding(@NonNull ScrollView rootView, @NonNull RecyclerView chatMenu,
      @NonNull ConstraintLayout chatMenuHolder,
      @NonNull AppCompatTextView conversationOptionsTitle,
      @NonNull AppCompatImageView menuClose) {
    this.rootView = rootView;
    this.chatMenu = chatMenu;
    this.chatMenuHolder = chatMenuHolder;
    this.conversationOptionsTitle = conversationOptionsTitle;
    this.menuClose = menuClose;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMenuBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container, so callers who
    // add it somewhere later must supply their own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMenuBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_menu_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMenuBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run chatMenu, chatMenuHolder, conversationOptionsTitle, menuClose. If several
    // are missing, only the first in that order appears in the exception.
    missingId: {
      id = R.id.chatMenu;
      RecyclerView chatMenu = ViewBindings.findChildViewById(rootView, id);
      if (chatMenu == null) {
        break missingId;
      }

      id = R.id.chatMenuHolder;
      ConstraintLayout chatMenuHolder = ViewBindings.findChildViewById(rootView, id);
      if (chatMenuHolder == null) {
        break missingId;
      }

      id = R.id.conversationOptionsTitle;
      AppCompatTextView conversationOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationOptionsTitle == null) {
        break missingId;
      }

      id = R.id.menuClose;
      AppCompatImageView menuClose = ViewBindings.findChildViewById(rootView, id);
      if (menuClose == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ChatMenuBottomsheetBinding((ScrollView) rootView, chatMenu, chatMenuHolder,
          conversationOptionsTitle, menuClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
