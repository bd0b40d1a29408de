/*
 * Wraps the view tree of the two_factor_verfification_enter_code layout in an object whose final
 * fields point at its text views, the onBoardingHelp layout, the scroll view, seven code EditTexts
 * and the verify button. Callers either inflate the layout through one of the two inflate methods
 * or hand an already inflated root to bind, and both paths end in bind, which looks up each view
 * by id once. bind either returns a binding with every field set or throws, so no field is left
 * null. The private constructor assigns each field once, and nothing reassigns them.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class TwoFactorVerfificationEnterCodeBinding implements ViewBinding {
  /**
   * The view handed to bind. It is only searched below, never checked for an id itself, and
   * getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView incorrectCodeText;

  @NonNull
  public final LinearLayout onBoardingHelp;

  @NonNull
  public final TextView resendCode;

  @NonNull
  public final TextView sendCodeForPhoneNumber;

  @NonNull
  public final ScrollView tutorialScrollView;

  /**
   * verificationCode1 to verificationCode7 are seven separate fields with no array or list over
   * them, so code that reads the whole entered code has to visit each one in turn.
   */
  @NonNull
  public final EditText verificationCode1;

  @NonNull
  public final EditText verificationCode2;

  @NonNull
  public final EditText verificationCode3;

  @NonNull
  public final EditText verificationCode4;

  @NonNull
  public final EditText verificationCode5;

  @NonNull
  public final EditText verificationCode6;

  @NonNull
  public final EditText verificationCode7;

  @NonNull
  public final MaterialButton verifyCode;

  private TwoFactorVerfificationEnterCodeBinding(@NonNull View rootView,
      @NonNull TextView incorrectCodeText, @NonNull LinearLayout onBoardingHelp,
      @NonNull TextView resendCode, @NonNull TextView sendCodeForPhoneNumber,
      @NonNull ScrollView tutorialScrollView, @NonNull EditText verificationCode1,
      @NonNull EditText verificationCode2, @NonNull EditText verificationCode3,
      @NonNull EditText verificationCode4, @NonNull EditText verificationCode5,
      @NonNull EditText verificationCode6, @NonNull EditText verificationCode7,
      @NonNull MaterialButton verifyCode) {
    this.rootView = rootView;
    this.incorrectCodeText = incorrectCodeText;
    this.onBoardingHelp = onBoardingHelp;
    this.resendCode = resendCode;
    this.sendCodeForPhoneNumber = sendCodeForPhoneNumber;
    this.tutorialScrollView = tutorialScrollView;
    this.verificationCode1 = verificationCode1;
    this.verificationCode2 = verificationCode2;
    this.verificationCode3 = verificationCode3;
    this.verificationCode4 = verificationCode4;
    this.verificationCode5 = verificationCode5;
    this.verificationCode6 = verificationCode6;
    this.verificationCode7 = verificationCode7;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorVerfificationEnterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the XML root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorVerfificationEnterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params are built against it. Attaching stays false
    // here because attach set to true would make inflate return parent instead of the layout root;
    // addView below attaches it instead, and that call needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.two_factor_verfification_enter_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static TwoFactorVerfificationEnterCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup first stores its id, so at any break the variable names the view just found
      // missing; the lookups run strictly in the order written here.
      id = R.id.incorrectCodeText;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has the id. The result type comes from generic inference, so a view of another type
      // with this id fails with ClassCastException, not with the missing-view exception.
      TextView incorrectCodeText = ViewBindings.findChildViewById(rootView, id);
      if (incorrectCodeText == null) {
        break missingId;
      }

      id = R.id.onBoardingHelp;
      LinearLayout onBoardingHelp = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingHelp == null) {
        break missingId;
      }

      id = R.id.resendCode;
      TextView resendCode = ViewBindings.findChildViewById(rootView, id);
      if (resendCode == null) {
        break missingId;
      }

      id = R.id.sendCodeForPhoneNumber;
      TextView sendCodeForPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeForPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tutorialScrollView;
      ScrollView tutorialScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialScrollView == null) {
        break missingId;
      }

      // Example: if the layout lacks verificationCode1 but has the five views before it, those
      // five lookups succeed, id holds R.id.verificationCode1 when the block is left, and the
      // remaining lookups never run.
      id = R.id.verificationCode1;
      EditText verificationCode1 = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode1 == null) {
        break missingId;
      }

      id = R.id.verificationCode2;
      EditText verificationCode2 = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode2 == null) {
        break missingId;
      }

      id = R.id.verificationCode3;
      EditText verificationCode3 = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode3 == null) {
        break missingId;
      }

      id = R.id.verificationCode4;
      EditText verificationCode4 = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode4 == null) {
        break missingId;
      }

      id = R.id.verificationCode5;
      EditText verificationCode5 = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode5 == null) {
        break missingId;
      }

      id = R.id.verificationCode6;
      EditText verificationCode6 = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode6 == null) {
        break missingId;
      }

      id = R.id.verificationCode7;
      EditText verificationCode7 = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode7 == null) {
        break missingId;
      }

      id = R.id.verifyCode;
      MaterialButton verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view, so every argument is non-null.
      return new TwoFactorVerfificationEnterCodeBinding(rootView, incorrectCodeText,
          onBoardingHelp, resendCode, sendCodeForPhoneNumber, tutorialScrollView,
          verificationCode1, verificationCode2, verificationCode3, verificationCode4,
          verificationCode5, verificationCode6, verificationCode7, verifyCode);
    }
    // getResourceName gives the full name, for example "nl.brisabex.android:id/resendCode", so
    // the message reads "Missing required view with ID: nl.brisabex.android:id/resendCode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
