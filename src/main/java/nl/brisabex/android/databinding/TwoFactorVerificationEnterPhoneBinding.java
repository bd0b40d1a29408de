/*
 * Binds the two_factor_verification_enter_phone layout: bind looks up each view by id, requires
 * all but one of them, and stores them in final fields, while the two inflate methods inflate the
 * layout and pass its root to bind. ctaSection is the single optional view and may be null, so
 * code using it must check. The progressBar entry is not a plain view but a nested
 * ButteryProgressBarBinding built from the view with that id, and protectYourAccountSectionStub
 * holds a ViewStub. A missing required view ends bind with a NullPointerException naming that id.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class TwoFactorVerificationEnterPhoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bodyEnterYourPhoneNumber;

  @Nullable
  public final ConstraintLayout ctaSection;

  @NonNull
  public final TextView invalidPhoneNumber;

  @NonNull
  public final LinearLayout onBoardingHelp;

  @NonNull
  public final Spinner phoneDialCode;

  @NonNull
  public final EditText phoneNumberInput;

  /**
   * Holds the binding that ButteryProgressBarBinding.bind made from the view with id progressBar,
   * not that view itself.
   */
  @NonNull
  public final ButteryProgressBarBinding progressBar;

  /**
   * Keeps the ViewStub object itself; after ViewStub.inflate replaces the stub in the hierarchy,
   * the inflated views are reached through the View that inflate returns, not through this field.
   */
  @NonNull
  public final ViewStub protectYourAccountSectionStub;

  @NonNull
  public final MaterialButton sendCode;

  @NonNull
  public final MaterialButton skip;

  @NonNull
  public final TextView titleEnterYourPhoneNumber;

  @NonNull
  public final ScrollView tutorialScrollView;

  @NonNull
  public final ImageView twoFAImage;

  private TwoFactorVerificationEnterPhoneBinding(@NonNull View rootView,
      @NonNull TextView bodyEnterYourPhoneNumber, @Nullable ConstraintLayout ctaSection,
      @NonNull TextView invalidPhoneNumber, @NonNull LinearLayout onBoardingHelp,
      @NonNull Spinner phoneDialCode, @NonNull EditText phoneNumberInput,
      @NonNull ButteryProgressBarBinding progressBar,
      @NonNull ViewStub protectYourAccountSectionStub, @NonNull MaterialButton sendCode,
      @NonNull MaterialButton skip, @NonNull TextView titleEnterYourPhoneNumber,
      @NonNull ScrollView tutorialScrollView, @NonNull ImageView twoFAImage) {
    this.rootView = rootView;
    this.bodyEnterYourPhoneNumber = bodyEnterYourPhoneNumber;
    this.ctaSection = ctaSection;
    this.invalidPhoneNumber = invalidPhoneNumber;
    this.onBoardingHelp = onBoardingHelp;
    this.phoneDialCode = phoneDialCode;
    this.phoneNumberInput = phoneNumberInput;
    this.progressBar = progressBar;
    this.protectYourAccountSectionStub = protectYourAccountSectionStub;
    this.sendCode = sendCode;
    this.skip = skip;
    this.titleEnterYourPhoneNumber = titleEnterYourPhoneNumber;
    this.tutorialScrollView = tutorialScrollView;
    this.twoFAImage = twoFAImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorVerificationEnterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorVerificationEnterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params, but attach stays false because true would make
    // inflate return parent rather than the layout root; addView attaches it instead and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.two_factor_verification_enter_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failure in bind leaves the root already attached.
    return bind(root);
  }

  /**
   * Checks required views in field order. The first missing one is named in the thrown
   * NullPointerException, for example "Missing required view with ID:
   * nl.brisabex.android:id/skip".
   */
  @NonNull
  public static TwoFactorVerificationEnterPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bodyEnterYourPhoneNumber;
      TextView bodyEnterYourPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (bodyEnterYourPhoneNumber == null) {
        break missingId;
      }

      // Looked up without setting id and without a null check, so a missing ctaSection never ends
      // the block, and id still holds R.id.bodyEnterYourPhoneNumber at this point.
      ConstraintLayout ctaSection = ViewBindings.findChildViewById(rootView, R.id.ctaSection);

      id = R.id.invalidPhoneNumber;
      TextView invalidPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (invalidPhoneNumber == null) {
        break missingId;
      }

      id = R.id.onBoardingHelp;
      LinearLayout onBoardingHelp = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingHelp == null) {
        break missingId;
      }

      id = R.id.phoneDialCode;
      Spinner phoneDialCode = ViewBindings.findChildViewById(rootView, id);
      if (phoneDialCode == null) {
        break missingId;
      }

      id = R.id.phoneNumberInput;
      EditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Typed as plain View because it is handed on to a nested binding; it still has to exist
      // before that binding can be built.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Any exception this nested bind throws leaves this bind unchanged, before the remaining
      // lookups run.
      ButteryProgressBarBinding binding_progressBar = ButteryProgressBarBinding.bind(progressBar);

      id = R.id.protectYourAccountSectionStub;
      // Example: with protectYourAccountSectionStub missing, id equals
      // R.id.protectYourAccountSectionStub at the break, and sendCode, skip and the later views
      // are never looked up.
      ViewStub protectYourAccountSectionStub = ViewBindings.findChildViewById(rootView, id);
      if (protectYourAccountSectionStub == null) {
        break missingId;
      }

      id = R.id.sendCode;
      MaterialButton sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.skip;
      MaterialButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.titleEnterYourPhoneNumber;
      TextView titleEnterYourPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (titleEnterYourPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tutorialScrollView;
      ScrollView tutorialScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialScrollView == null) {
        break missingId;
      }

      id = R.id.twoFAImage;
      ImageView twoFAImage = ViewBindings.findChildViewById(rootView, id);
      if (twoFAImage == null) {
        break missingId;
      }

      // ctaSection may be null here; every other argument passed the checks above.
      return new TwoFactorVerificationEnterPhoneBinding(rootView, bodyEnterYourPhoneNumber,
          ctaSection, invalidPhoneNumber, onBoardingHelp, phoneDialCode, phoneNumberInput,
          binding_progressBar, protectYourAccountSectionStub, sendCode, skip,
          titleEnterYourPhoneNumber, tutorialScrollView, twoFAImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
