/*
 * Gives typed access to the five required children of obp_bank_verification_success_redirect,
 * whose root is a RelativeLayout. Both inflate overloads end in bind. bind checks the children in
 * the order moveNext, onBoardingDescription, its two line views, then toolbar. It either builds
 * the binding or throws a NullPointerException naming the first id it could not find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class ObpBankVerificationSuccessRedirectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton moveNext;

  @NonNull
  public final LinearLayout onBoardingDescription;

  @NonNull
  public final TextView onBoardingDescriptionLine1;

  @NonNull
  public final TextView onBoardingDescriptionLine2;

  /**
   * The view with id toolbar must be the androidx appcompat Toolbar or a subclass; any other class
   * throws ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final Toolbar toolbar;

  private ObpBankVerificationSuccessRedirectBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton moveNext, @NonNull LinearLayout onBoardingDescription,
      @NonNull TextView onBoardingDescriptionLine1, @NonNull TextView onBoardingDescriptionLine2,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.moveNext = moveNext;
    this.onBoardingDescription = onBoardingDescription;
    this.onBoardingDescriptionLine1 = onBoardingDescriptionLine1;
    this.onBoardingDescriptionLine2 = onBoardingDescriptionLine2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout parameters and nothing is
   * attached.
   */
  @NonNull
  public static ObpBankVerificationSuccessRedirectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so bind gets the inflated root rather than the parent; attaching
   * then needs a non-null parent.
   */
  @NonNull
  public static ObpBankVerificationSuccessRedirectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.obp_bank_verification_success_redirect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObpBankVerificationSuccessRedirectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      id = R.id.moveNext;
      MaterialButton moveNext = ViewBindings.findChildViewById(rootView, id);
      if (moveNext == null) {
        break missingId;
      }

      id = R.id.onBoardingDescription;
      LinearLayout onBoardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDescription == null) {
        break missingId;
      }

      id = R.id.onBoardingDescriptionLine1;
      TextView onBoardingDescriptionLine1 = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDescriptionLine1 == null) {
        break missingId;
      }

      id = R.id.onBoardingDescriptionLine2;
      TextView onBoardingDescriptionLine2 = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDescriptionLine2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after the fifth lookup succeeds; the cast assumes a RelativeLayout root.
      return new ObpBankVerificationSuccessRedirectBinding((RelativeLayout) rootView, moveNext,
          onBoardingDescription, onBoardingDescriptionLine1, onBoardingDescriptionLine2, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
