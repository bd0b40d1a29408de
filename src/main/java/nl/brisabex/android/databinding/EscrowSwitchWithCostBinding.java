/*
 * Gives typed access to the escrow_switch_with_cost layout: a ConstraintLayout root holding text
 * views, a SwitchCompat, a LinearLayout and two constraint Groups. inflate passes the view tree to
 * bind. bind makes nine ID lookups and one root cast, in field-name order, then calls the private
 * constructor. The first lookup that returns null skips the constructor and throws with that
 * view's resource name.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class EscrowSwitchWithCostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView escrowCostView;

  @NonNull
  public final TextView escrowDescriptionView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. Hiding it
   * therefore changes those separate views, not a container.
   */
  @NonNull
  public final Group escrowExplanationGroup;

  @NonNull
  public final TextView escrowHelpLink;

  @NonNull
  public final TextView escrowPercentageView;

  /**
   * This is a LinearLayout, not the switch control; the SwitchCompat that holds the checked state
   * is escrowRequestSwitchThumb.
   */
  @NonNull
  public final LinearLayout escrowRequestSwitch;

  /**
   * Same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout escrowRequestSwitchContainer;

  @NonNull
  public final TextView escrowRequestSwitchText;

  @NonNull
  public final SwitchCompat escrowRequestSwitchThumb;

  @NonNull
  public final Group escrowSwitchCostGroup;

  /**
   * Does no checks; bind is its only caller and passes each view in field order.
   */
  private EscrowSwitchWithCostBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView escrowCostView, @NonNull TextView escrowDescriptionView,
      @NonNull Group escrowExplanationGroup, @NonNull TextView escrowHelpLink,
      @NonNull TextView escrowPercentageView, @NonNull LinearLayout escrowRequestSwitch,
      @NonNull ConstraintLayout escrowRequestSwitchContainer,
      @NonNull TextView escrowRequestSwitchText, @NonNull SwitchCompat escrowRequestSwitchThumb,
      @NonNull Group escrowSwitchCostGroup) {
    this.rootView = rootView;
    this.escrowCostView = escrowCostView;
    this.escrowDescriptionView = escrowDescriptionView;
    this.escrowExplanationGroup = escrowExplanationGroup;
    this.escrowHelpLink = escrowHelpLink;
    this.escrowPercentageView = escrowPercentageView;
    this.escrowRequestSwitch = escrowRequestSwitch;
    this.escrowRequestSwitchContainer = escrowRequestSwitchContainer;
    this.escrowRequestSwitchText = escrowRequestSwitchText;
    this.escrowRequestSwitchThumb = escrowRequestSwitchThumb;
    this.escrowSwitchCostGroup = escrowSwitchCostGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EscrowSwitchWithCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EscrowSwitchWithCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, since attachToRoot is false; the view is attached
    // below instead.
    View root = inflater.inflate(R.layout.escrow_switch_with_cost, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with root already inside parent.
    return bind(root);
  }

  @NonNull
  public static EscrowSwitchWithCostBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // break missingId leaves the block with id set to the failed lookup, which the code after the
    // block turns into a name.
    missingId: {
      id = R.id.escrowCostView;
      TextView escrowCostView = ViewBindings.findChildViewById(rootView, id);
      if (escrowCostView == null) {
        break missingId;
      }

      id = R.id.escrowDescriptionView;
      TextView escrowDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (escrowDescriptionView == null) {
        break missingId;
      }

      id = R.id.escrowExplanationGroup;
      // A Group is itself a View in the hierarchy, so it is found by ID like the other children. A
      // view with this ID but another type throws ClassCastException on assignment.
      Group escrowExplanationGroup = ViewBindings.findChildViewById(rootView, id);
      if (escrowExplanationGroup == null) {
        break missingId;
      }

      id = R.id.escrowHelpLink;
      TextView escrowHelpLink = ViewBindings.findChildViewById(rootView, id);
      if (escrowHelpLink == null) {
        break missingId;
      }

      id = R.id.escrowPercentageView;
      TextView escrowPercentageView = ViewBindings.findChildViewById(rootView, id);
      if (escrowPercentageView == null) {
        break missingId;
      }

      id = R.id.escrowRequestSwitch;
      LinearLayout escrowRequestSwitch = ViewBindings.findChildViewById(rootView, id);
      if (escrowRequestSwitch == null) {
        break missingId;
      }

      // This cast does not set id. A root that is not a ConstraintLayout throws ClassCastException
      // here before the last three lookups run.
      ConstraintLayout escrowRequestSwitchContainer = (ConstraintLayout) rootView;

      id = R.id.escrowRequestSwitchText;
      TextView escrowRequestSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (escrowRequestSwitchText == null) {
        break missingId;
      }

      id = R.id.escrowRequestSwitchThumb;
      // The layout element must be a SwitchCompat or a subclass; a view of another type with this
      // ID fails the cast on assignment.
      SwitchCompat escrowRequestSwitchThumb = ViewBindings.findChildViewById(rootView, id);
      if (escrowRequestSwitchThumb == null) {
        break missingId;
      }

      id = R.id.escrowSwitchCostGroup;
      Group escrowSwitchCostGroup = ViewBindings.findChildViewById(rootView, id);
      if (escrowSwitchCostGroup == null) {
        break missingId;
      }

      return new EscrowSwitchWithCostBinding((ConstraintLayout) rootView, escrowCostView,
          escrowDescriptionView, escrowExplanationGroup, escrowHelpLink, escrowPercentageView,
          escrowRequestSwitch, escrowRequestSwitchContainer, escrowRequestSwitchText,
          escrowRequestSwitchThumb, escrowSwitchCostGroup);
    }
    // id holds the last lookup tried. For example, if the first eight views are found and only
    // escrowSwitchCostGroup is absent, the message ends in id/escrowSwitchCostGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
