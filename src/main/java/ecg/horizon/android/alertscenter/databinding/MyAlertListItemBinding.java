/*
 * Binds the views of one alert list row, built from the my_alert_list_item layout, to typed final
 * fields so callers reach them without repeated lookups. Callers either inflate the row or call
 * bind on a view they already hold, and both paths end in bind. bind finds each child by id and
 * throws at once, naming the id, if any is absent. The root is a MaxWidthLinearLayout, exposed
 * both through getRoot and as the row field.
 */
package ecg.horizon.android.alertscenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ecg.horizon.android.alertscenter.R;

import nl.brisabex.android.uielements.ImageViewWithMatchingBackground;
import nl.brisabex.android.uielements.MaxWidthLinearLayout;

public final class MyAlertListItemBinding implements ViewBinding {
  @NonNull
  private final MaxWidthLinearLayout rootView;

  @NonNull
  public final TextView clickToAction;

  @NonNull
  public final View clickToActionBottomSpace;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView overflowMenu;

  @NonNull
  public final ImageViewWithMatchingBackground previewImage;

  @NonNull
  public final FrameLayout roundedCorners;

  @NonNull
  public final MaxWidthLinearLayout row;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final ImageView unreadIndicator;

  /**
   * Private, so instances come only from bind after every view has been found non-null.
   */
  private MyAlertListItemBinding(@NonNull MaxWidthLinearLayout rootView,
      @NonNull TextView clickToAction, @NonNull View clickToActionBottomSpace,
      @NonNull LinearLayout content, @NonNull TextView description, @NonNull ImageView overflowMenu,
      @NonNull ImageViewWithMatchingBackground previewImage,
      @NonNull FrameLayout roundedCorners, @NonNull MaxWidthLinearLayout row,
      @NonNull TextView timestamp, @NonNull TextView title, @NonNull ImageView typeIcon,
      @NonNull ImageView unreadIndicator) {
    this.rootView = rootView;
    this.clickToAction = clickToAction;
    this.clickToActionBottomSpace = clickToActionBottomSpace;
    this.content = content;
    this.description = description;
    this.overflowMenu = overflowMenu;
    this.previewImage = previewImage;
    this.roundedCorners = roundedCorners;
    this.row = row;
    this.timestamp = timestamp;
    this.title = title;
    this.typeIcon = typeIcon;
    this.unreadIndicator = unreadIndicator;
  }

  @Override
  @NonNull
  public MaxWidthLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout attributes have no container to
   * build layout params from.
   */
  @NonNull
  public static MyAlertListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAlertListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params, and attach is always false here because
    // the view is added by hand below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.my_alert_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAlertListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out of
    // the block, id still names the missing view for the message below.
    missingId: {
      id = R.id.clickToAction;
      TextView clickToAction = ViewBindings.findChildViewById(rootView, id);
      if (clickToAction == null) {
        break missingId;
      }

      id = R.id.clickToActionBottomSpace;
      View clickToActionBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (clickToActionBottomSpace == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.overflowMenu;
      ImageView overflowMenu = ViewBindings.findChildViewById(rootView, id);
      if (overflowMenu == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageViewWithMatchingBackground previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.roundedCorners;
      FrameLayout roundedCorners = ViewBindings.findChildViewById(rootView, id);
      if (roundedCorners == null) {
        break missingId;
      }

      // The row is the root itself, so it needs no lookup; the cast throws ClassCastException if
      // the layout root is some other type.
      MaxWidthLinearLayout row = (MaxWidthLinearLayout) rootView;

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.typeIcon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.unreadIndicator;
      ImageView unreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicator == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found their views; rootView fills both the root and
      // the row field.
      return new MyAlertListItemBinding((MaxWidthLinearLayout) rootView, clickToAction,
          clickToActionBottomSpace, content, description, overflowMenu, previewImage,
          roundedCorners, row, timestamp, title, typeIcon, unreadIndicator);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the
    // NullPointerException names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
