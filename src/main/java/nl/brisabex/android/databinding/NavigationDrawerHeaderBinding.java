package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.brisabex.android.R;

/**
 * Generated class from the navigation_drawer_header.xml resource file.
 *
 * These classes are auto generated from the resources inside the res/layout directory. The classes
 * use the following naming strategy: first each word in the layout file name gets capitalized and
 * then all underscores are removed. Also the result should end with Binding. For example the
 * activity_main.xml layout resource will be converted to the class name ActivityMainBinding. This
 * class will be created in this package.
 */
public final class NavigationDrawerHeaderBinding implements ViewBinding {
  /**
   * Every view field is non-null once the object exists, because bind never calls the constructor
   * while a lookup is missing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dayNightModeToggle;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final CircleImageView userAvatarLoggedIn;

  @NonNull
  public final ImageView userAvatarLoggedOut;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private NavigationDrawerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dayNightModeToggle, @NonNull TextView loginButton,
      @NonNull CircleImageView userAvatarLoggedIn, @NonNull ImageView userAvatarLoggedOut,
      @NonNull TextView userEmail, @NonNull TextView userName) {
    this.rootView = rootView;
    this.dayNightModeToggle = dayNightModeToggle;
    this.loginButton = loginButton;
    this.userAvatarLoggedIn = userAvatarLoggedIn;
    this.userAvatarLoggedOut = userAvatarLoggedOut;
    this.userEmail = userEmail;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root. With true it would return the
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.navigation_drawer_header, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are checked in this order, and the first one not found ends the block with its id left
    // in id. Later views are not checked.
    missingId: {
      id = R.id.dayNightModeToggle;
      ImageView dayNightModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (dayNightModeToggle == null) {
        break missingId;
      }

      id = R.id.loginButton;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.userAvatarLoggedIn;
      CircleImageView userAvatarLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarLoggedIn == null) {
        break missingId;
      }

      id = R.id.userAvatarLoggedOut;
      ImageView userAvatarLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarLoggedOut == null) {
        break missingId;
      }

      id = R.id.userEmail;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new NavigationDrawerHeaderBinding((LinearLayout) rootView, dayNightModeToggle,
          loginButton, userAvatarLoggedIn, userAvatarLoggedOut, userEmail, userName);
    }
    // Reports only the first missing view, by resource name rather than raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
