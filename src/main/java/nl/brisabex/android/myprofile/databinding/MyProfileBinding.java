/*
 * Typed view binding for the my_profile layout: inflate creates the view tree and hands its root
 * to bind, which resolves fifteen child views by resource ID and stores them in final fields.
 * Instances are only built through bind, so every field is non-null once an instance exists; a
 * layout lacking any of the IDs fails with a NullPointerException instead of yielding a partial
 * binding.
 */
package nl.brisabex.android.myprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.myprofile.R;
import com.evtetec.android.core.ui.layout.MaxWidthLinearLayout;

public final class MyProfileBinding implements ViewBinding {
  /**
   * bind casts the given root to FrameLayout, so the layout's top element must be a FrameLayout or
   * bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton deleteAccount;

  @NonNull
  public final MaterialButton deleteProfileImage;

  @NonNull
  public final MaxWidthLinearLayout maxWidthLinearLayout;

  @NonNull
  public final MaterialButton multiSelectFromGallery;

  @NonNull
  public final TextView nameField;

  @NonNull
  public final TextView phoneField;

  @NonNull
  public final TextView postcodeDescription;

  @NonNull
  public final TextView postcodeField;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final ImageView userProfilePicture;

  /**
   * Holds whatever view carries R.id.view; its declared type is plain View, so any widget class is
   * accepted for this ID.
   */
  @NonNull
  public final View view;

  /**
   * Private so instances only come from bind, which has checked each argument for null before
   * calling.
   */
  private MyProfileBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton deleteAccount,
      @NonNull MaterialButton deleteProfileImage,
      @NonNull MaxWidthLinearLayout maxWidthLinearLayout,
      @NonNull MaterialButton multiSelectFromGallery, @NonNull TextView nameField,
      @NonNull TextView phoneField, @NonNull TextView postcodeDescription,
      @NonNull TextView postcodeField, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull ImageView userProfilePicture, @NonNull View view) {
    this.rootView = rootView;
    this.deleteAccount = deleteAccount;
    this.deleteProfileImage = deleteProfileImage;
    this.maxWidthLinearLayout = maxWidthLinearLayout;
    this.multiSelectFromGallery = multiSelectFromGallery;
    this.nameField = nameField;
    this.phoneField = phoneField;
    this.postcodeDescription = postcodeDescription;
    this.postcodeField = postcodeField;
    this.swipeContainer = swipeContainer;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.userProfilePicture = userProfilePicture;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root to parent separately keeps root as the inflated view,
    // rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves this labeled block while id still holds the failing ID, skipping
    // the constructor; for example, if nameField is absent, id equals R.id.nameField when the
    // block is left.
    missingId: {
      id = R.id.deleteAccount;
      // findChildViewById searches the children of rootView; its generic result is cast to the
      // declared type on assignment, so an ID on a different widget class throws
      // ClassCastException rather than reaching the missing-view path.
      MaterialButton deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.deleteProfileImage;
      MaterialButton deleteProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteProfileImage == null) {
        break missingId;
      }

      id = R.id.maxWidthLinearLayout;
      MaxWidthLinearLayout maxWidthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxWidthLinearLayout == null) {
        break missingId;
      }

      id = R.id.multiSelectFromGallery;
      MaterialButton multiSelectFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectFromGallery == null) {
        break missingId;
      }

      id = R.id.nameField;
      TextView nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.phoneField;
      TextView phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.postcodeDescription;
      TextView postcodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (postcodeDescription == null) {
        break missingId;
      }

      id = R.id.postcodeField;
      TextView postcodeField = ViewBindings.findChildViewById(rootView, id);
      if (postcodeField == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.userProfilePicture;
      ImageView userProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePicture == null) {
        break missingId;
      }

      id = R.id.view;
      // Lookup order decides which ID is reported when several are absent: a layout missing both
      // textView2 and view reports textView2.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the FrameLayout cast is the last check.
      return new MyProfileBinding((FrameLayout) rootView, deleteAccount, deleteProfileImage,
          maxWidthLinearLayout, multiSelectFromGallery, nameField, phoneField, postcodeDescription,
          postcodeField, swipeContainer, textView2, textView3, textView4, textView5,
          userProfilePicture, view);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
