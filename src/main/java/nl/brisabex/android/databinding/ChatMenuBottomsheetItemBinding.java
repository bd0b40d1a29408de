/*
 * Wraps a bottom sheet menu item whose whole layout is a single TextViewWithSizedDrawable, so the
 * same view serves as both the root and menuItem. inflate produces that view and hands it to bind,
 * which performs no child lookups.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtetec.android.core.designsystem.utils.TextViewWithSizedDrawable;

import nl.brisabex.android.R;

public final class ChatMenuBottomsheetItemBinding implements ViewBinding {
  @NonNull
  private final TextViewWithSizedDrawable rootView;

  @NonNull
  public final TextViewWithSizedDrawable menuItem;

  private ChatMenuBottomsheetItemBinding(@NonNull TextViewWithSizedDrawable rootView,
      @NonNull TextViewWithSizedDrawable menuItem) {
    this.rootView = rootView;
    this.menuItem = menuItem;
  }

  @Override
  @NonNull
  public TextViewWithSizedDrawable getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMenuBottomsheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMenuBottomsheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_menu_bottomsheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMenuBottomsheetItemBinding bind(@NonNull View rootView) {
    // There is no child ID to report here, so a null root is rejected directly with the parameter
    // name instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is cast, so a layout with any other root class fails with
    // ClassCastException.
    TextViewWithSizedDrawable menuItem = (TextViewWithSizedDrawable) rootView;

    return new ChatMenuBottomsheetItemBinding((TextViewWithSizedDrawable) rootView, menuItem);
  }
}
