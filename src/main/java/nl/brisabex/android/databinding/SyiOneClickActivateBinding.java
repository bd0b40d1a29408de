/*
 * Wraps one inflated layout and exposes its root FrameLayout plus seven required child views as
 * final fields, so callers reach them without their own ID lookups. Both inflate overloads inflate
 * the layout resource and pass the result to bind. bind looks each child up by ID in a fixed order
 * and either builds the object or throws. An instance never changes once built, and it holds
 * references to views it does not own, so it is useful only while that view tree is in use.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SyiOneClickActivateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activateNegativeButton;

  @NonNull
  public final Button activatePositiveButton;

  @NonNull
  public final TextView conditions;

  @NonNull
  public final ImageView iconOneClick;

  @NonNull
  public final Switch oneClickConditionsAgree;

  @NonNull
  public final TextView paymentMethodName;

  @NonNull
  public final TextView readMore;

  /**
   * Private so that bind is the only way to build an instance; every field therefore refers to a
   * view that was actually found.
   */
  private SyiOneClickActivateBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activateNegativeButton, @NonNull Button activatePositiveButton,
      @NonNull TextView conditions, @NonNull ImageView iconOneClick,
      @NonNull Switch oneClickConditionsAgree, @NonNull TextView paymentMethodName,
      @NonNull TextView readMore) {
    this.rootView = rootView;
    this.activateNegativeButton = activateNegativeButton;
    this.activatePositiveButton = activatePositiveButton;
    this.conditions = conditions;
    this.iconOneClick = iconOneClick;
    this.oneClickConditionsAgree = oneClickConditionsAgree;
    this.paymentMethodName = paymentMethodName;
    this.readMore = readMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyiOneClickActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so that parent only supplies layout parameters, then attaches
   * separately when asked; attachToParent true with a null parent fails at parent.addView with a
   * NullPointerException.
   */
  @NonNull
  public static SyiOneClickActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.syi_one_click_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child, and ClassCastException if all
   * children exist but the root is not a FrameLayout; for example, a tree lacking both conditions
   * and readMore reports conditions because it is checked first.
   */
  @NonNull
  public static SyiOneClickActivateBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so that, on a break, it still holds the ID that failed.
      id = R.id.activateNegativeButton;
      TextView activateNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (activateNegativeButton == null) {
        break missingId;
      }

      id = R.id.activatePositiveButton;
      Button activatePositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (activatePositiveButton == null) {
        break missingId;
      }

      id = R.id.conditions;
      TextView conditions = ViewBindings.findChildViewById(rootView, id);
      if (conditions == null) {
        break missingId;
      }

      id = R.id.iconOneClick;
      ImageView iconOneClick = ViewBindings.findChildViewById(rootView, id);
      if (iconOneClick == null) {
        break missingId;
      }

      id = R.id.oneClickConditionsAgree;
      Switch oneClickConditionsAgree = ViewBindings.findChildViewById(rootView, id);
      if (oneClickConditionsAgree == null) {
        break missingId;
      }

      id = R.id.paymentMethodName;
      TextView paymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodName == null) {
        break missingId;
      }

      id = R.id.readMore;
      TextView readMore = ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      return new SyiOneClickActivateBinding((FrameLayout) rootView, activateNegativeButton,
          activatePositiveButton, conditions, iconOneClick, oneClickConditionsAgree,
          paymentMethodName, readMore);
    }
    // getResourceName turns the integer ID into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
