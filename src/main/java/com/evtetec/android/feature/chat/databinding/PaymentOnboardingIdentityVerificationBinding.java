/*
 * Binds the identity verification screen layout to typed fields, so callers reach its thirteen
 * child views without repeated lookups. Both inflate overloads build the view tree from
 * payment_onboarding_identity_verification and pass it to bind. bind finds each required child by
 * id, stops at the first one that is absent and throws with that id's resource name; when all are
 * present it builds the holder. The root must be a ConstraintLayout, and getRoot returns the same
 * instance that was passed to bind.
 */
package com.evtetec.android.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.feature.chat.R;

public final class PaymentOnboardingIdentityVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once in the constructor, and bind reaches the
   * constructor only after all thirteen lookups returned non-null, so no field is ever null.
   */
  @NonNull
  public final MaterialButton identityButton;

  @NonNull
  public final TextView identityDescription;

  @NonNull
  public final TextView identityInfoLink;

  @NonNull
  public final ConstraintLayout identityItemsForBusiness;

  @NonNull
  public final TextView identityMoreInfo;

  @NonNull
  public final TextView identityTitle;

  @NonNull
  public final FrameLayout identityVerificationItem1;

  @NonNull
  public final FrameLayout identityVerificationItem1Complete;

  @NonNull
  public final TextView identityVerificationItem1Incomplete;

  @NonNull
  public final TextView identityVerificationItem2;

  @NonNull
  public final Toolbar identityVerificationToolbar;

  @NonNull
  public final TextView identityVerificationToolbarTitle;

  @NonNull
  public final ImageView onboardingIdentityIllustration;

  /**
   * Private, so instances come only from bind, which supplies views already checked for null; the
   * argument order must match the call at the end of bind.
   */
  private PaymentOnboardingIdentityVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton identityButton, @NonNull TextView identityDescription,
      @NonNull TextView identityInfoLink, @NonNull ConstraintLayout identityItemsForBusiness,
      @NonNull TextView identityMoreInfo, @NonNull TextView identityTitle,
      @NonNull FrameLayout identityVerificationItem1,
      @NonNull FrameLayout identityVerificationItem1Complete,
      @NonNull TextView identityVerificationItem1Incomplete,
      @NonNull TextView identityVerificationItem2, @NonNull Toolbar identityVerificationToolbar,
      @NonNull TextView identityVerificationToolbarTitle,
      @NonNull ImageView onboardingIdentityIllustration) {
    this.rootView = rootView;
    this.identityButton = identityButton;
    this.identityDescription = identityDescription;
    this.identityInfoLink = identityInfoLink;
    this.identityItemsForBusiness = identityItemsForBusiness;
    this.identityMoreInfo = identityMoreInfo;
    this.identityTitle = identityTitle;
    this.identityVerificationItem1 = identityVerificationItem1;
    this.identityVerificationItem1Complete = identityVerificationItem1Complete;
    this.identityVerificationItem1Incomplete = identityVerificationItem1Incomplete;
    this.identityVerificationItem2 = identityVerificationItem2;
    this.identityVerificationToolbar = identityVerificationToolbar;
    this.identityVerificationToolbarTitle = identityVerificationToolbarTitle;
    this.onboardingIdentityIllustration = onboardingIdentityIllustration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOnboardingIdentityVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentOnboardingIdentityVerificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so that this call returns the layout root rather than the parent, which bind
    // needs for its cast; attaching happens below under the caller's flag.
    View root = inflater.inflate(R.layout.payment_onboarding_identity_verification, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentOnboardingIdentityVerificationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the shared error
    // path. id always holds the id of the last lookup tried, so after a break it names the missing
    // view.
    missingId: {
      // Lookups run in field order, so if both identityButton and identityTitle are absent, only
      // identityButton is reported because the first break ends the search.
      id = R.id.identityButton;
      MaterialButton identityButton = ViewBindings.findChildViewById(rootView, id);
      if (identityButton == null) {
        break missingId;
      }

      id = R.id.identityDescription;
      TextView identityDescription = ViewBindings.findChildViewById(rootView, id);
      if (identityDescription == null) {
        break missingId;
      }

      id = R.id.identityInfoLink;
      TextView identityInfoLink = ViewBindings.findChildViewById(rootView, id);
      if (identityInfoLink == null) {
        break missingId;
      }

      id = R.id.identityItemsForBusiness;
      ConstraintLayout identityItemsForBusiness = ViewBindings.findChildViewById(rootView, id);
      if (identityItemsForBusiness == null) {
        break missingId;
      }

      id = R.id.identityMoreInfo;
      TextView identityMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (identityMoreInfo == null) {
        break missingId;
      }

      id = R.id.identityTitle;
      TextView identityTitle = ViewBindings.findChildViewById(rootView, id);
      if (identityTitle == null) {
        break missingId;
      }

      id = R.id.identityVerificationItem1;
      FrameLayout identityVerificationItem1 = ViewBindings.findChildViewById(rootView, id);
      if (identityVerificationItem1 == null) {
        break missingId;
      }

      id = R.id.identityVerificationItem1Complete;
      // Typed as FrameLayout, so the assignment throws ClassCastException if the view with this id
      // is of another type.
      FrameLayout identityVerificationItem1Complete = ViewBindings.findChildViewById(rootView, id);
      if (identityVerificationItem1Complete == null) {
        break missingId;
      }

      id = R.id.identityVerificationItem1Incomplete;
      TextView identityVerificationItem1Incomplete = ViewBindings.findChildViewById(rootView, id);
      if (identityVerificationItem1Incomplete == null) {
        break missingId;
      }

      id = R.id.identityVerificationItem2;
      TextView identityVerificationItem2 = ViewBindings.findChildViewById(rootView, id);
      if (identityVerificationItem2 == null) {
        break missingId;
      }

      id = R.id.identityVerificationToolbar;
      Toolbar identityVerificationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (identityVerificationToolbar == null) {
        break missingId;
      }

      id = R.id.identityVerificationToolbarTitle;
      TextView identityVerificationToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (identityVerificationToolbarTitle == null) {
        break missingId;
      }

      id = R.id.onboardingIdentityIllustration;
      ImageView onboardingIdentityIllustration = ViewBindings.findChildViewById(rootView, id);
      if (onboardingIdentityIllustration == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException unless
      // rootView is a ConstraintLayout.
      return new PaymentOnboardingIdentityVerificationBinding((ConstraintLayout) rootView,
          identityButton, identityDescription, identityInfoLink, identityItemsForBusiness,
          identityMoreInfo, identityTitle, identityVerificationItem1,
          identityVerificationItem1Complete, identityVerificationItem1Incomplete,
          identityVerificationItem2, identityVerificationToolbar, identityVerificationToolbarTitle,
          onboardingIdentityIllustration);
    }
    // Reached only through a break; the resource name turns the id into a readable entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
