package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;
import nl.brisabex.android.uielements.BadgeTextView;

/**
 * Generated class from the navigation_menu_item.xml resource file.
 *
 * These classes are auto generated from the resources inside the res/layout directory. The classes
 * use the following naming strategy: first each word in the layout file name gets capitalized and
 * then all underscores are removed. Also the result should end with Binding. For example the
 * activity_main.xml layout resource will be converted to the class name ActivityMainBinding. This
 * class will be created in this package.
 */
public final class NavigationMenuItemBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so bind's cast fails for a layout whose root is any other class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView betaIndicationText;

  @NonNull
  public final ImageView collapseExpandIcon;

  @NonNull
  public final ImageView icon;

  /**
   * Declared as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View listDivider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BadgeTextView unreadMessagesCount;

  /**
   * Private, so bind is the only way to get an instance, and it supplies all seven views non-null.
   */
  private NavigationMenuItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView betaIndicationText, @NonNull ImageView collapseExpandIcon,
      @NonNull ImageView icon, @NonNull View listDivider, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull BadgeTextView unreadMessagesCount) {
    this.rootView = rootView;
    this.betaIndicationText = betaIndicationText;
    this.collapseExpandIcon = collapseExpandIcon;
    this.icon = icon;
    this.listDivider = listDivider;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.unreadMessagesCount = unreadMessagesCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here so the returned view is this layout's root, which bind expects.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.navigation_menu_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out leaves id set to the first view not found, which the message below reports.
    // Views after it are not checked.
    missingId: {
      id = R.id.betaIndicationText;
      TextView betaIndicationText = ViewBindings.findChildViewById(rootView, id);
      if (betaIndicationText == null) {
        break missingId;
      }

      id = R.id.collapseExpandIcon;
      ImageView collapseExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapseExpandIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.listDivider;
      View listDivider = ViewBindings.findChildViewById(rootView, id);
      if (listDivider == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.unreadMessagesCount;
      // A view with this id that is not a BadgeTextView throws ClassCastException on assignment
      // instead of being reported as missing.
      BadgeTextView unreadMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessagesCount == null) {
        break missingId;
      }

      return new NavigationMenuItemBinding((FrameLayout) rootView, betaIndicationText,
          collapseExpandIcon, icon, listDivider, subtitleText, titleText, unreadMessagesCount);
    }
    // Names only the first missing view, using its resource name so the failing id is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
