/*
 * Holds typed references to the views of the obp_bank_verification layout so callers can reach
 * each child without doing their own lookups. Both inflate overloads inflate the layout and hand
 * its root to bind. bind finds every required child by id and builds the two nested layouts
 * through their own binding classes; only then does it call the private constructor. A missing
 * child ends bind with a NullPointerException naming that id, so a returned instance has every
 * reference set. The root must be a RelativeLayout, because bind casts it.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.core.designsystem.view.DeprecatedHzEditText;

import nl.brisabex.android.R;

/**
 * Instances do not change after construction: every field is final and is set once by the private
 * constructor, which is reached only through bind.
 */
public final class ObpBankVerificationBinding implements ViewBinding {
  /**
   * The view the layout was inflated into, exposed through getRoot; bind casts it to
   * RelativeLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final RadioButton businessAccountView;

  @NonNull
  public final ImageView explanationIcon;

  /**
   * The view with id kvkNumberEditText must be a DeprecatedHzEditText or a subclass, because
   * assigning the generic lookup result to this type inserts a cast that throws ClassCastException
   * on any other class.
   */
  @NonNull
  public final DeprecatedHzEditText kvkNumberEditText;

  /**
   * A nested binding rather than a view: bind finds the included view and passes it to
   * ObpToolbarBinding.bind, so this object's getRoot is that included view and its cancelAction is
   * reached through it.
   */
  @NonNull
  public final ObpToolbarBinding obpToolbar;

  @NonNull
  public final LinearLayout payByIdealActionLayout;

  @NonNull
  public final LinearLayout paymentCostInfo;

  @NonNull
  public final ImageView paymentMethodArrow;

  @NonNull
  public final TextView paymentMethodBankName;

  @NonNull
  public final TextView paymentMethodDescription;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final LinearLayout paymentMethodLabels;

  @NonNull
  public final ConstraintLayout paymentMethodLayout;

  @NonNull
  public final TextView paymentMethodName;

  @NonNull
  public final MaterialButton performPayActionLayout;

  @NonNull
  public final RadioButton privateBankView;

  @NonNull
  public final RadioGroup privateOrBusinessAccount;

  /**
   * Also a nested binding, built by ButteryProgressBarBinding.bind from the view with id
   * progressBar.
   */
  @NonNull
  public final ButteryProgressBarBinding progressBar;

  @NonNull
  public final TextView toObp;

  @NonNull
  public final TextView totalCostAmountView;

  /**
   * Stores each argument unchanged and runs no checks of its own; it relies on bind having found
   * every view first.
   */
  private ObpBankVerificationBinding(@NonNull RelativeLayout rootView, @NonNull TextView adTitle,
      @NonNull RadioButton businessAccountView, @NonNull ImageView explanationIcon,
      @NonNull DeprecatedHzEditText kvkNumberEditText, @NonNull ObpToolbarBinding obpToolbar,
      @NonNull LinearLayout payByIdealActionLayout, @NonNull LinearLayout paymentCostInfo,
      @NonNull ImageView paymentMethodArrow, @NonNull TextView paymentMethodBankName,
      @NonNull TextView paymentMethodDescription, @NonNull ImageView paymentMethodIcon,
      @NonNull LinearLayout paymentMethodLabels, @NonNull ConstraintLayout paymentMethodLayout,
      @NonNull TextView paymentMethodName, @NonNull MaterialButton performPayActionLayout,
      @NonNull RadioButton privateBankView, @NonNull RadioGroup privateOrBusinessAccount,
      @NonNull ButteryProgressBarBinding progressBar, @NonNull TextView toObp,
      @NonNull TextView totalCostAmountView) {
    this.rootView = rootView;
    this.adTitle = adTitle;
    this.businessAccountView = businessAccountView;
    this.explanationIcon = explanationIcon;
    this.kvkNumberEditText = kvkNumberEditText;
    this.obpToolbar = obpToolbar;
    this.payByIdealActionLayout = payByIdealActionLayout;
    this.paymentCostInfo = paymentCostInfo;
    this.paymentMethodArrow = paymentMethodArrow;
    this.paymentMethodBankName = paymentMethodBankName;
    this.paymentMethodDescription = paymentMethodDescription;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentMethodLabels = paymentMethodLabels;
    this.paymentMethodLayout = paymentMethodLayout;
    this.paymentMethodName = paymentMethodName;
    this.performPayActionLayout = performPayActionLayout;
    this.privateBankView = privateBankView;
    this.privateOrBusinessAccount = privateOrBusinessAccount;
    this.progressBar = progressBar;
    this.toObp = toObp;
    this.totalCostAmountView = totalCostAmountView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout parameters, and the root is
   * not attached anywhere.
   */
  @NonNull
  public static ObpBankVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater even when attaching, so the call returns the inflated root and
   * not the parent, which bind needs; the root is then added to parent by hand. When
   * attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ObpBankVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.obp_bank_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required children in a fixed order and returns a binding only when all of them
   * are found; the first missing one decides the error. Example: if adTitle is found but
   * businessAccountView is not, the break leaves id at R.id.businessAccountView and the exception
   * reads "Missing required view with ID: " followed by a name of the form
   * package:id/businessAccountView.
   */
  @NonNull
  public static ObpBankVerificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    // The success path returns from inside this block, so the code after it runs only when a
    // lookup has broken out.
    missingId: {
      // id is set before each lookup so that, after a break, it holds exactly the view that was
      // not found.
      id = R.id.adTitle;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.businessAccountView;
      RadioButton businessAccountView = ViewBindings.findChildViewById(rootView, id);
      if (businessAccountView == null) {
        break missingId;
      }

      id = R.id.explanationIcon;
      ImageView explanationIcon = ViewBindings.findChildViewById(rootView, id);
      if (explanationIcon == null) {
        break missingId;
      }

      id = R.id.kvkNumberEditText;
      DeprecatedHzEditText kvkNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (kvkNumberEditText == null) {
        break missingId;
      }

      id = R.id.obpToolbar;
      // Found as a plain View because the nested bind does the typing: it needs this view to be a
      // RelativeLayout with a cancelAction child, and it throws its own NullPointerException
      // naming cancelAction if that child is missing.
      View obpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (obpToolbar == null) {
        break missingId;
      }
      // The nested bind runs at once, so an error inside the toolbar surfaces before later views
      // such as payByIdealActionLayout are checked.
      ObpToolbarBinding binding_obpToolbar = ObpToolbarBinding.bind(obpToolbar);

      id = R.id.payByIdealActionLayout;
      LinearLayout payByIdealActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (payByIdealActionLayout == null) {
        break missingId;
      }

      id = R.id.paymentCostInfo;
      LinearLayout paymentCostInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentCostInfo == null) {
        break missingId;
      }

      id = R.id.paymentMethodArrow;
      ImageView paymentMethodArrow = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodArrow == null) {
        break missingId;
      }

      id = R.id.paymentMethodBankName;
      TextView paymentMethodBankName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodBankName == null) {
        break missingId;
      }

      id = R.id.paymentMethodDescription;
      TextView paymentMethodDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDescription == null) {
        break missingId;
      }

      id = R.id.paymentMethodIcon;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.paymentMethodLabels;
      LinearLayout paymentMethodLabels = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLabels == null) {
        break missingId;
      }

      id = R.id.paymentMethodLayout;
      ConstraintLayout paymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.paymentMethodName;
      TextView paymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodName == null) {
        break missingId;
      }

      id = R.id.performPayActionLayout;
      MaterialButton performPayActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (performPayActionLayout == null) {
        break missingId;
      }

      id = R.id.privateBankView;
      RadioButton privateBankView = ViewBindings.findChildViewById(rootView, id);
      if (privateBankView == null) {
        break missingId;
      }

      id = R.id.privateOrBusinessAccount;
      RadioGroup privateOrBusinessAccount = ViewBindings.findChildViewById(rootView, id);
      if (privateOrBusinessAccount == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Runs before toObp and totalCostAmountView are looked up, so any exception from this nested
      // bind comes first.
      ButteryProgressBarBinding binding_progressBar = ButteryProgressBarBinding.bind(progressBar);

      id = R.id.toObp;
      TextView toObp = ViewBindings.findChildViewById(rootView, id);
      if (toObp == null) {
        break missingId;
      }

      id = R.id.totalCostAmountView;
      TextView totalCostAmountView = ViewBindings.findChildViewById(rootView, id);
      if (totalCostAmountView == null) {
        break missingId;
      }

      // Reached only after all 20 lookups succeed; the root cast assumes the layout's top view is
      // a RelativeLayout.
      return new ObpBankVerificationBinding((RelativeLayout) rootView, adTitle, businessAccountView,
          explanationIcon, kvkNumberEditText, binding_obpToolbar, payByIdealActionLayout,
          paymentCostInfo, paymentMethodArrow, paymentMethodBankName, paymentMethodDescription,
          paymentMethodIcon, paymentMethodLabels, paymentMethodLayout, paymentMethodName,
          performPayActionLayout, privateBankView, privateOrBusinessAccount, binding_progressBar,
          toObp, totalCostAmountView);
    }
    // This local String shares its name with the block label without clashing, because Java keeps
    // labels and variables in separate namespaces; getResourceName turns the numeric id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view the layout does not provide ends bind with this exception, so callers never
    // get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
