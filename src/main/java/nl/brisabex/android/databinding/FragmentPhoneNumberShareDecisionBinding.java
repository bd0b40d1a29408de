/*
 * Binds the fragment_phone_number_share_decision layout, whose ConstraintLayout root holds two
 * MaterialButtons, two ImageViews and two TextViews. inflate creates the view tree and passes the
 * root to bind, which finds each of the six children by ID and builds the binding only if none is
 * missing. A missing child ends bind with an exception naming its ID, so a binding that exists
 * always has every field set.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class FragmentPhoneNumberShareDecisionBinding implements ViewBinding {
  /**
   * Private; callers read it via getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton ctaDoNotShowPhoneNumber;

  @NonNull
  public final MaterialButton ctaShowPhoneNumber;

  @NonNull
  public final ImageView ctaWhatsAppFraudNext;

  @NonNull
  public final TextView whatsAppContactWarningTip;

  @NonNull
  public final ImageView whatsAppFraudIllustration;

  @NonNull
  public final TextView whatsAppShareBankingDetailsWarningTip;

  /**
   * Private so the only way in is bind, after all six views have been found.
   */
  private FragmentPhoneNumberShareDecisionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton ctaDoNotShowPhoneNumber, @NonNull MaterialButton ctaShowPhoneNumber,
      @NonNull ImageView ctaWhatsAppFraudNext, @NonNull TextView whatsAppContactWarningTip,
      @NonNull ImageView whatsAppFraudIllustration,
      @NonNull TextView whatsAppShareBankingDetailsWarningTip) {
    this.rootView = rootView;
    this.ctaDoNotShowPhoneNumber = ctaDoNotShowPhoneNumber;
    this.ctaShowPhoneNumber = ctaShowPhoneNumber;
    this.ctaWhatsAppFraudNext = ctaWhatsAppFraudNext;
    this.whatsAppContactWarningTip = whatsAppContactWarningTip;
    this.whatsAppFraudIllustration = whatsAppFraudIllustration;
    this.whatsAppShareBankingDetailsWarningTip = whatsAppShareBankingDetailsWarningTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNumberShareDecisionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumberShareDecisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent; attaching
    // is handled just below.
    View root = inflater.inflate(R.layout.fragment_phone_number_share_decision, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumberShareDecisionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, which the failure path reads after a break.
      id = R.id.ctaDoNotShowPhoneNumber;
      MaterialButton ctaDoNotShowPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (ctaDoNotShowPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ctaShowPhoneNumber;
      MaterialButton ctaShowPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (ctaShowPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ctaWhatsAppFraudNext;
      ImageView ctaWhatsAppFraudNext = ViewBindings.findChildViewById(rootView, id);
      if (ctaWhatsAppFraudNext == null) {
        break missingId;
      }

      id = R.id.whatsAppContactWarningTip;
      TextView whatsAppContactWarningTip = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppContactWarningTip == null) {
        break missingId;
      }

      id = R.id.whatsAppFraudIllustration;
      ImageView whatsAppFraudIllustration = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppFraudIllustration == null) {
        break missingId;
      }

      id = R.id.whatsAppShareBankingDetailsWarningTip;
      TextView whatsAppShareBankingDetailsWarningTip = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppShareBankingDetailsWarningTip == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentPhoneNumberShareDecisionBinding((ConstraintLayout) rootView,
          ctaDoNotShowPhoneNumber, ctaShowPhoneNumber, ctaWhatsAppFraudNext,
          whatsAppContactWarningTip, whatsAppFraudIllustration,
          whatsAppShareBankingDetailsWarningTip);
    }
    // getResourceName gives the ID's full resource name, and that name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
