/*
 * Wraps the no_address layout so callers get typed references to ten of its child views and to its
 * RelativeLayout root, which is exposed both through getRoot and as noAddressFound. Both inflate
 * methods build the view tree and end in bind, and callers can also pass an already inflated view
 * to bind directly. bind resolves each view once, in a fixed order, and stores it in a final
 * field, so the binding reflects the view tree at that moment. If any required view is absent,
 * bind returns no binding and instead throws a NullPointerException naming the first missing ID.
 */
package nl.brisabex.android.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.address.R;
import nl.brisabex.android.uielements.ImageViewWithAspectRatio;

public final class NoAddressBinding implements ViewBinding {
  /**
   * Same object as noAddressFound; kept private and handed out through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View addAddressButton;

  @NonNull
  public final LinearLayout addAddressButtonLayout;

  @NonNull
  public final LinearLayout addAddressDesc;

  @NonNull
  public final TextView addressExplanationButtonNoAddress;

  /**
   * Uses the project's ImageViewWithAspectRatio, so the layout must hold that class at this ID or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageViewWithAspectRatio groundDrawable;

  @NonNull
  public final ImageView locationDrawable;

  @NonNull
  public final TextView myAddressHelp;

  @NonNull
  public final TextView myAddressHelpExplanation;

  /**
   * Not looked up by ID: bind passes the root view itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout noAddressFound;

  @NonNull
  public final ImageView skyDrawable;

  @NonNull
  public final ImageView sunDrawable;

  /**
   * Private so every instance comes through bind, which has already checked each child for null.
   */
  private NoAddressBinding(@NonNull RelativeLayout rootView, @NonNull View addAddressButton,
      @NonNull LinearLayout addAddressButtonLayout, @NonNull LinearLayout addAddressDesc,
      @NonNull TextView addressExplanationButtonNoAddress,
      @NonNull ImageViewWithAspectRatio groundDrawable, @NonNull ImageView locationDrawable,
      @NonNull TextView myAddressHelp, @NonNull TextView myAddressHelpExplanation,
      @NonNull RelativeLayout noAddressFound, @NonNull ImageView skyDrawable,
      @NonNull ImageView sunDrawable) {
    this.rootView = rootView;
    this.addAddressButton = addAddressButton;
    this.addAddressButtonLayout = addAddressButtonLayout;
    this.addAddressDesc = addAddressDesc;
    this.addressExplanationButtonNoAddress = addressExplanationButtonNoAddress;
    this.groundDrawable = groundDrawable;
    this.locationDrawable = locationDrawable;
    this.myAddressHelp = myAddressHelp;
    this.myAddressHelpExplanation = myAddressHelpExplanation;
    this.noAddressFound = noAddressFound;
    this.skyDrawable = skyDrawable;
    this.sunDrawable = sunDrawable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static NoAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params and bind
   * still receives the layout root rather than the parent. When attachToParent is true, parent
   * must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static NoAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in field order, reassigning id before every lookup so that a null result
   * leaves the labeled block with id holding the failing ID. For example, if myAddressHelp is
   * absent, the six earlier lookups pass, the break fires with id equal to R.id.myAddressHelp, and
   * the message names that resource.
   */
  @NonNull
  public static NoAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addAddressButton;
      View addAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addAddressButton == null) {
        break missingId;
      }

      id = R.id.addAddressButtonLayout;
      LinearLayout addAddressButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (addAddressButtonLayout == null) {
        break missingId;
      }

      id = R.id.addAddressDesc;
      LinearLayout addAddressDesc = ViewBindings.findChildViewById(rootView, id);
      if (addAddressDesc == null) {
        break missingId;
      }

      id = R.id.addressExplanationButtonNoAddress;
      TextView addressExplanationButtonNoAddress = ViewBindings.findChildViewById(rootView, id);
      if (addressExplanationButtonNoAddress == null) {
        break missingId;
      }

      id = R.id.groundDrawable;
      ImageViewWithAspectRatio groundDrawable = ViewBindings.findChildViewById(rootView, id);
      if (groundDrawable == null) {
        break missingId;
      }

      id = R.id.locationDrawable;
      ImageView locationDrawable = ViewBindings.findChildViewById(rootView, id);
      if (locationDrawable == null) {
        break missingId;
      }

      id = R.id.myAddressHelp;
      TextView myAddressHelp = ViewBindings.findChildViewById(rootView, id);
      if (myAddressHelp == null) {
        break missingId;
      }

      id = R.id.myAddressHelpExplanation;
      TextView myAddressHelpExplanation = ViewBindings.findChildViewById(rootView, id);
      if (myAddressHelpExplanation == null) {
        break missingId;
      }

      // The root itself; this cast throws ClassCastException if the root is not a RelativeLayout,
      // before the sky and sun lookups run.
      RelativeLayout noAddressFound = (RelativeLayout) rootView;

      id = R.id.skyDrawable;
      ImageView skyDrawable = ViewBindings.findChildViewById(rootView, id);
      if (skyDrawable == null) {
        break missingId;
      }

      id = R.id.sunDrawable;
      ImageView sunDrawable = ViewBindings.findChildViewById(rootView, id);
      if (sunDrawable == null) {
        break missingId;
      }

      return new NoAddressBinding((RelativeLayout) rootView, addAddressButton,
          addAddressButtonLayout, addAddressDesc, addressExplanationButtonNoAddress,
          groundDrawable, locationDrawable, myAddressHelp, myAddressHelpExplanation,
          noAddressFound, skyDrawable, sunDrawable);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
