/*
 * Binds the one_click_confirmation_dialog layout, whose root is a FrameLayout, to a CheckBox, a
 * RelativeLayout and two TextViews. inflate passes the inflated root to bind. bind finds the four
 * children in order and throws a NullPointerException naming the first one missing. Only a fully
 * found set reaches the private constructor.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class OneClickConfirmationDialogBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root is a FrameLayout, and both getRoot and bind's cast use
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The binding only exposes this CheckBox; it never reads or sets its checked state.
   */
  @NonNull
  public final CheckBox doNotShowAgainCheck;

  @NonNull
  public final RelativeLayout doNotShowAgainSection;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final TextView paymentMethodTitle;

  private OneClickConfirmationDialogBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox doNotShowAgainCheck, @NonNull RelativeLayout doNotShowAgainSection,
      @NonNull TextView paymentMethod, @NonNull TextView paymentMethodTitle) {
    this.rootView = rootView;
    this.doNotShowAgainCheck = doNotShowAgainCheck;
    this.doNotShowAgainSection = doNotShowAgainSection;
    this.paymentMethod = paymentMethod;
    this.paymentMethodTitle = paymentMethodTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout parameters and nothing is
   * attached.
   */
  @NonNull
  public static OneClickConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so bind receives the inflated root and not the parent; when
   * attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static OneClickConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.one_click_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if doNotShowAgainCheck is missing, the first break fires with id still at
   * R.id.doNotShowAgainCheck, none of the other three views are looked up, and the message names
   * that id.
   */
  @NonNull
  public static OneClickConfirmationDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      id = R.id.doNotShowAgainCheck;
      CheckBox doNotShowAgainCheck = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowAgainCheck == null) {
        break missingId;
      }

      id = R.id.doNotShowAgainSection;
      RelativeLayout doNotShowAgainSection = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowAgainSection == null) {
        break missingId;
      }

      id = R.id.paymentMethod;
      TextView paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.paymentMethodTitle;
      TextView paymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new OneClickConfirmationDialogBinding((FrameLayout) rootView, doNotShowAgainCheck,
          doNotShowAgainSection, paymentMethod, paymentMethodTitle);
    }
    // Turns the id recorded before the failed lookup into its resource name so the exception
    // message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
