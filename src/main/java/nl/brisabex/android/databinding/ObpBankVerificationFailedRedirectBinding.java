/*
 * Binds the views of the obp_bank_verification_failed_redirect layout to typed final fields.
 * inflate inflates the layout and passes its root to bind. bind finds the eight required children
 * in declared order and builds the binding only when all of them exist; otherwise it throws a
 * NullPointerException naming the first missing id. Unlike ObpBankVerificationBinding, obpToolbar
 * here is kept as a plain RelativeLayout, and cancelAction is looked up from the root instead of
 * through a nested toolbar binding.
 */
package nl.brisabex.android.databinding;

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

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class ObpBankVerificationFailedRedirectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up from the root, so it is found wherever it sits below the root, including inside
   * obpToolbar.
   */
  @NonNull
  public final ImageView cancelAction;

  @NonNull
  public final ImageView obpBankVerificationRedirectStatusIcon;

  @NonNull
  public final TextView obpBankVerificationRedirectStatusMessage;

  @NonNull
  public final LinearLayout obpRedirectInfo;

  /**
   * A plain view reference, not a nested binding, so nothing checks what the toolbar contains
   * apart from the separate cancelAction lookup.
   */
  @NonNull
  public final RelativeLayout obpToolbar;

  @NonNull
  public final TextView redirectInfoText;

  @NonNull
  public final MaterialButton tryAgain;

  @NonNull
  public final TextView tryAgainLaterText;

  /**
   * Stores the arguments as given; bind guarantees none of them is null before calling.
   */
  private ObpBankVerificationFailedRedirectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancelAction, @NonNull ImageView obpBankVerificationRedirectStatusIcon,
      @NonNull TextView obpBankVerificationRedirectStatusMessage,
      @NonNull LinearLayout obpRedirectInfo, @NonNull RelativeLayout obpToolbar,
      @NonNull TextView redirectInfoText, @NonNull MaterialButton tryAgain,
      @NonNull TextView tryAgainLaterText) {
    this.rootView = rootView;
    this.cancelAction = cancelAction;
    this.obpBankVerificationRedirectStatusIcon = obpBankVerificationRedirectStatusIcon;
    this.obpBankVerificationRedirectStatusMessage = obpBankVerificationRedirectStatusMessage;
    this.obpRedirectInfo = obpRedirectInfo;
    this.obpToolbar = obpToolbar;
    this.redirectInfoText = redirectInfoText;
    this.tryAgain = tryAgain;
    this.tryAgainLaterText = tryAgainLaterText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, no layout parameters from a parent, and no
   * attaching.
   */
  @NonNull
  public static ObpBankVerificationFailedRedirectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with false so the returned view is the layout root and not the parent, which bind
   * needs, then attaches by hand; a true flag requires a non-null parent.
   */
  @NonNull
  public static ObpBankVerificationFailedRedirectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.obp_bank_verification_failed_redirect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if every view up to obpToolbar exists but redirectInfoText does not, id holds
   * R.id.redirectInfoText at the break, the lookups for tryAgain and tryAgainLaterText never run,
   * and the message names redirectInfoText.
   */
  @NonNull
  public static ObpBankVerificationFailedRedirectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      id = R.id.cancelAction;
      ImageView cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.obpBankVerificationRedirectStatusIcon;
      ImageView obpBankVerificationRedirectStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (obpBankVerificationRedirectStatusIcon == null) {
        break missingId;
      }

      id = R.id.obpBankVerificationRedirectStatusMessage;
      TextView obpBankVerificationRedirectStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (obpBankVerificationRedirectStatusMessage == null) {
        break missingId;
      }

      id = R.id.obpRedirectInfo;
      LinearLayout obpRedirectInfo = ViewBindings.findChildViewById(rootView, id);
      if (obpRedirectInfo == null) {
        break missingId;
      }

      id = R.id.obpToolbar;
      RelativeLayout obpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (obpToolbar == null) {
        break missingId;
      }

      id = R.id.redirectInfoText;
      TextView redirectInfoText = ViewBindings.findChildViewById(rootView, id);
      if (redirectInfoText == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      MaterialButton tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.tryAgainLaterText;
      TextView tryAgainLaterText = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainLaterText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ObpBankVerificationFailedRedirectBinding((RelativeLayout) rootView, cancelAction,
          obpBankVerificationRedirectStatusIcon, obpBankVerificationRedirectStatusMessage,
          obpRedirectInfo, obpToolbar, redirectInfoText, tryAgain, tryAgainLaterText);
    }
    // Converts the int id recorded before the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
