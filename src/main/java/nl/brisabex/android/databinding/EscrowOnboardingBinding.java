/*
 * Gives typed access to the 24 child views of the escrow_onboarding layout under its FrameLayout
 * root. inflate builds the view tree and passes it to bind. bind finds each child by ID and calls
 * the private constructor only after every lookup has returned a view. A failed lookup ends in an
 * exception that names the missing ID.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

/**
 * Once an instance exists, every field holds a view, because bind has no path to the constructor
 * while any lookup result is null.
 */
public final class EscrowOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * completeIndicator, inCompleteIndicator, statusNumber and statusProgressContainer each come as
   * separate fields numbered 1 to 3. No array links them, so code working on one step must name
   * that step's number in every set.
   */
  @NonNull
  public final ImageView completeIndicator1;

  @NonNull
  public final ImageView completeIndicator2;

  @NonNull
  public final ImageView completeIndicator3;

  @NonNull
  public final TextView escrowHelpLink;

  @NonNull
  public final TextView escrowOnBoardingExtraExplanation;

  @NonNull
  public final LinearLayout escrowOnBoardingIconView;

  @NonNull
  public final TextView escrowOnBoardingPoint1View;

  @NonNull
  public final TextView escrowOnBoardingPoint2View;

  @NonNull
  public final TextView escrowOnBoardingPoint3View;

  @NonNull
  public final TextView escrowOnBoardingTitleView;

  @NonNull
  public final ImageView inCompleteIndicator1;

  @NonNull
  public final ImageView inCompleteIndicator2;

  @NonNull
  public final ImageView inCompleteIndicator3;

  @NonNull
  public final TextView okUnderstoodView;

  @NonNull
  public final LinearLayout onBoardingDescription;

  @NonNull
  public final LinearLayout paymentByObp;

  @NonNull
  public final ImageView paymentOnBoardingIcon;

  @NonNull
  public final TextView statusNumber1;

  @NonNull
  public final TextView statusNumber2;

  @NonNull
  public final TextView statusNumber3;

  @NonNull
  public final FrameLayout statusProgressContainer1;

  @NonNull
  public final FrameLayout statusProgressContainer2;

  @NonNull
  public final FrameLayout statusProgressContainer3;

  /**
   * This is the AppCompat Toolbar, so the layout element with this ID must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Does no checks of its own; bind is its only caller and passes the views in field order.
   */
  private EscrowOnboardingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView completeIndicator1, @NonNull ImageView completeIndicator2,
      @NonNull ImageView completeIndicator3, @NonNull TextView escrowHelpLink,
      @NonNull TextView escrowOnBoardingExtraExplanation,
      @NonNull LinearLayout escrowOnBoardingIconView,
      @NonNull TextView escrowOnBoardingPoint1View, @NonNull TextView escrowOnBoardingPoint2View,
      @NonNull TextView escrowOnBoardingPoint3View, @NonNull TextView escrowOnBoardingTitleView,
      @NonNull ImageView inCompleteIndicator1, @NonNull ImageView inCompleteIndicator2,
      @NonNull ImageView inCompleteIndicator3, @NonNull TextView okUnderstoodView,
      @NonNull LinearLayout onBoardingDescription, @NonNull LinearLayout paymentByObp,
      @NonNull ImageView paymentOnBoardingIcon, @NonNull TextView statusNumber1,
      @NonNull TextView statusNumber2, @NonNull TextView statusNumber3,
      @NonNull FrameLayout statusProgressContainer1,
      @NonNull FrameLayout statusProgressContainer2,
      @NonNull FrameLayout statusProgressContainer3, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.completeIndicator1 = completeIndicator1;
    this.completeIndicator2 = completeIndicator2;
    this.completeIndicator3 = completeIndicator3;
    this.escrowHelpLink = escrowHelpLink;
    this.escrowOnBoardingExtraExplanation = escrowOnBoardingExtraExplanation;
    this.escrowOnBoardingIconView = escrowOnBoardingIconView;
    this.escrowOnBoardingPoint1View = escrowOnBoardingPoint1View;
    this.escrowOnBoardingPoint2View = escrowOnBoardingPoint2View;
    this.escrowOnBoardingPoint3View = escrowOnBoardingPoint3View;
    this.escrowOnBoardingTitleView = escrowOnBoardingTitleView;
    this.inCompleteIndicator1 = inCompleteIndicator1;
    this.inCompleteIndicator2 = inCompleteIndicator2;
    this.inCompleteIndicator3 = inCompleteIndicator3;
    this.okUnderstoodView = okUnderstoodView;
    this.onBoardingDescription = onBoardingDescription;
    this.paymentByObp = paymentByObp;
    this.paymentOnBoardingIcon = paymentOnBoardingIcon;
    this.statusNumber1 = statusNumber1;
    this.statusNumber2 = statusNumber2;
    this.statusNumber3 = statusNumber3;
    this.statusProgressContainer1 = statusProgressContainer1;
    this.statusProgressContainer2 = statusProgressContainer2;
    this.statusProgressContainer3 = statusProgressContainer3;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast to use
   * FrameLayout methods.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EscrowOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EscrowOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view.
    View root = inflater.inflate(R.layout.escrow_onboarding, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static EscrowOnboardingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // break missingId leaves the block with id still set to the lookup that failed, so the code
    // after the block needs only that one variable to name the missing view.
    missingId: {
      id = R.id.completeIndicator1;
      // findChildViewById is generic, so the cast to ImageView happens on assignment. A view with
      // this ID but another type throws ClassCastException before the null check. A null result
      // means no view below rootView has the ID.
      ImageView completeIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (completeIndicator1 == null) {
        break missingId;
      }

      id = R.id.completeIndicator2;
      ImageView completeIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (completeIndicator2 == null) {
        break missingId;
      }

      id = R.id.completeIndicator3;
      ImageView completeIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (completeIndicator3 == null) {
        break missingId;
      }

      id = R.id.escrowHelpLink;
      TextView escrowHelpLink = ViewBindings.findChildViewById(rootView, id);
      if (escrowHelpLink == null) {
        break missingId;
      }

      id = R.id.escrowOnBoardingExtraExplanation;
      TextView escrowOnBoardingExtraExplanation = ViewBindings.findChildViewById(rootView, id);
      if (escrowOnBoardingExtraExplanation == null) {
        break missingId;
      }

      id = R.id.escrowOnBoardingIconView;
      LinearLayout escrowOnBoardingIconView = ViewBindings.findChildViewById(rootView, id);
      if (escrowOnBoardingIconView == null) {
        break missingId;
      }

      id = R.id.escrowOnBoardingPoint1View;
      TextView escrowOnBoardingPoint1View = ViewBindings.findChildViewById(rootView, id);
      if (escrowOnBoardingPoint1View == null) {
        break missingId;
      }

      id = R.id.escrowOnBoardingPoint2View;
      TextView escrowOnBoardingPoint2View = ViewBindings.findChildViewById(rootView, id);
      if (escrowOnBoardingPoint2View == null) {
        break missingId;
      }

      id = R.id.escrowOnBoardingPoint3View;
      TextView escrowOnBoardingPoint3View = ViewBindings.findChildViewById(rootView, id);
      if (escrowOnBoardingPoint3View == null) {
        break missingId;
      }

      id = R.id.escrowOnBoardingTitleView;
      TextView escrowOnBoardingTitleView = ViewBindings.findChildViewById(rootView, id);
      if (escrowOnBoardingTitleView == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, not grouped by step. If
      // inCompleteIndicator1 and statusNumber2 are both missing, only inCompleteIndicator1 is
      // reported.
      id = R.id.inCompleteIndicator1;
      ImageView inCompleteIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (inCompleteIndicator1 == null) {
        break missingId;
      }

      id = R.id.inCompleteIndicator2;
      ImageView inCompleteIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (inCompleteIndicator2 == null) {
        break missingId;
      }

      id = R.id.inCompleteIndicator3;
      ImageView inCompleteIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (inCompleteIndicator3 == null) {
        break missingId;
      }

      id = R.id.okUnderstoodView;
      TextView okUnderstoodView = ViewBindings.findChildViewById(rootView, id);
      if (okUnderstoodView == null) {
        break missingId;
      }

      id = R.id.onBoardingDescription;
      LinearLayout onBoardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDescription == null) {
        break missingId;
      }

      id = R.id.paymentByObp;
      LinearLayout paymentByObp = ViewBindings.findChildViewById(rootView, id);
      if (paymentByObp == null) {
        break missingId;
      }

      id = R.id.paymentOnBoardingIcon;
      ImageView paymentOnBoardingIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentOnBoardingIcon == null) {
        break missingId;
      }

      id = R.id.statusNumber1;
      TextView statusNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (statusNumber1 == null) {
        break missingId;
      }

      id = R.id.statusNumber2;
      TextView statusNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (statusNumber2 == null) {
        break missingId;
      }

      id = R.id.statusNumber3;
      TextView statusNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (statusNumber3 == null) {
        break missingId;
      }

      id = R.id.statusProgressContainer1;
      FrameLayout statusProgressContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (statusProgressContainer1 == null) {
        break missingId;
      }

      id = R.id.statusProgressContainer2;
      FrameLayout statusProgressContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (statusProgressContainer2 == null) {
        break missingId;
      }

      id = R.id.statusProgressContainer3;
      FrameLayout statusProgressContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (statusProgressContainer3 == null) {
        break missingId;
      }

      // A missing toolbar is reported only when all 23 earlier lookups succeeded.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a FrameLayout passes
      // every lookup and then fails with ClassCastException instead of the missing-view message.
      return new EscrowOnboardingBinding((FrameLayout) rootView, completeIndicator1,
          completeIndicator2, completeIndicator3, escrowHelpLink, escrowOnBoardingExtraExplanation,
          escrowOnBoardingIconView, escrowOnBoardingPoint1View, escrowOnBoardingPoint2View,
          escrowOnBoardingPoint3View, escrowOnBoardingTitleView, inCompleteIndicator1,
          inCompleteIndicator2, inCompleteIndicator3, okUnderstoodView, onBoardingDescription,
          paymentByObp, paymentOnBoardingIcon, statusNumber1, statusNumber2, statusNumber3,
          statusProgressContainer1, statusProgressContainer2, statusProgressContainer3, toolbar);
    }
    // getResourceName gives the full name, for example package:id/toolbar. The failure is a
    // NullPointerException even though nothing was dereferenced, so a caller that handles a failed
    // bind must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
