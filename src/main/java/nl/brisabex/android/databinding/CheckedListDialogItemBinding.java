/*
 * Binds one row of a checked list dialog: a RelativeLayout root with a divider view, a check mark
 * image, an icon image and a text view. Both inflate overloads inflate the row unattached,
 * optionally add it to the parent, and call bind. bind looks up four children by ID in field order
 * and takes checkedListDialogItem from the root itself instead of a lookup. The first absent child
 * ends the walk with a NullPointerException naming its resource.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class CheckedListDialogItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class can serve as the divider in the layout.
   */
  @NonNull
  public final View bottomDivider;

  /**
   * Same instance as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout checkedListDialogItem;

  @NonNull
  public final ImageView listItemChecked;

  @NonNull
  public final ImageView listItemIcon;

  @NonNull
  public final TextView listItemText;

  private CheckedListDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomDivider, @NonNull RelativeLayout checkedListDialogItem,
      @NonNull ImageView listItemChecked, @NonNull ImageView listItemIcon,
      @NonNull TextView listItemText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.checkedListDialogItem = checkedListDialogItem;
    this.listItemChecked = listItemChecked;
    this.listItemIcon = listItemIcon;
    this.listItemText = listItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckedListDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckedListDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checked_list_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckedListDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // There is no lookup and no break here. id still holds R.id.bottomDivider, but it is
      // overwritten before the next lookup, so error reporting is unaffected.
      RelativeLayout checkedListDialogItem = (RelativeLayout) rootView;

      id = R.id.listItemChecked;
      ImageView listItemChecked = ViewBindings.findChildViewById(rootView, id);
      if (listItemChecked == null) {
        break missingId;
      }

      id = R.id.listItemIcon;
      ImageView listItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemIcon == null) {
        break missingId;
      }

      id = R.id.listItemText;
      TextView listItemText = ViewBindings.findChildViewById(rootView, id);
      if (listItemText == null) {
        break missingId;
      }

      return new CheckedListDialogItemBinding((RelativeLayout) rootView, bottomDivider,
          checkedListDialogItem, listItemChecked, listItemIcon, listItemText);
    }
    // For example, a row layout lacking listItemIcon breaks out after listItemChecked succeeds,
    // and the message names the listItemIcon resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
