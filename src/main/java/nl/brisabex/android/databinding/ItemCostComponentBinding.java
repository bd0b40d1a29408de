/*
 * Holds direct references to the views of the item cost layout, so callers can fill in costs
 * without repeated lookups. An instance comes from inflate, which builds the layout and hands it
 * to bind, or from bind on a view that already holds this layout. bind finds each required view
 * and either returns the filled holder or throws, naming the first view it could not find. All
 * fields are final and set once in the private constructor, so a holder always refers to the one
 * view tree it was bound to.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class ItemCostComponentBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout; bind stores the same object in itemCostLayout as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holder for an included sub-layout, built by its own bind call, so the views inside it are
   * reached through this field.
   */
  @NonNull
  public final BuyerCheckoutAdCostBinding adCosts;

  @NonNull
  public final TextView buyerProtectionCost;

  @NonNull
  public final TextView buyerProtectionCostTitle;

  @NonNull
  public final LinearLayoutCompat buyerProtectionLayout;

  @NonNull
  public final TextView costToPayByBuyerView;

  @NonNull
  public final TextView escrowCost;

  @NonNull
  public final LinearLayoutCompat escrowCostLayout;

  @NonNull
  public final TextView escrowCostTitle;

  @NonNull
  public final ImageView escrowIcon;

  @NonNull
  public final ConstraintLayout itemCostLayout;

  @NonNull
  public final TextView serviceCost;

  @NonNull
  public final LinearLayoutCompat serviceCostLayout;

  @NonNull
  public final TextView serviceCostView;

  @NonNull
  public final TextView shippingCost;

  @NonNull
  public final LinearLayoutCompat shippingCostLayout;

  @NonNull
  public final ImageView shippingIcon;

  @NonNull
  public final TextView shippingLabelView;

  @NonNull
  public final TextView totalCostAmountView;

  /**
   * A ConstraintLayout Group applies visibility changes to every view it references, so callers
   * can show or hide the buyer-paid total as one unit.
   */
  @NonNull
  public final Group totalCostPaidByBuyerGroup;

  @NonNull
  public final TextView totalCostPaidByBuyerTitle;

  @NonNull
  public final TextView totalCostTitleView;

  @NonNull
  public final RelativeLayout totalCostView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null when
   * it runs.
   */
  private ItemCostComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BuyerCheckoutAdCostBinding adCosts, @NonNull TextView buyerProtectionCost,
      @NonNull TextView buyerProtectionCostTitle,
      @NonNull LinearLayoutCompat buyerProtectionLayout, @NonNull TextView costToPayByBuyerView,
      @NonNull TextView escrowCost, @NonNull LinearLayoutCompat escrowCostLayout,
      @NonNull TextView escrowCostTitle, @NonNull ImageView escrowIcon,
      @NonNull ConstraintLayout itemCostLayout, @NonNull TextView serviceCost,
      @NonNull LinearLayoutCompat serviceCostLayout, @NonNull TextView serviceCostView,
      @NonNull TextView shippingCost, @NonNull LinearLayoutCompat shippingCostLayout,
      @NonNull ImageView shippingIcon, @NonNull TextView shippingLabelView,
      @NonNull TextView totalCostAmountView, @NonNull Group totalCostPaidByBuyerGroup,
      @NonNull TextView totalCostPaidByBuyerTitle, @NonNull TextView totalCostTitleView,
      @NonNull RelativeLayout totalCostView) {
    this.rootView = rootView;
    this.adCosts = adCosts;
    this.buyerProtectionCost = buyerProtectionCost;
    this.buyerProtectionCostTitle = buyerProtectionCostTitle;
    this.buyerProtectionLayout = buyerProtectionLayout;
    this.costToPayByBuyerView = costToPayByBuyerView;
    this.escrowCost = escrowCost;
    this.escrowCostLayout = escrowCostLayout;
    this.escrowCostTitle = escrowCostTitle;
    this.escrowIcon = escrowIcon;
    this.itemCostLayout = itemCostLayout;
    this.serviceCost = serviceCost;
    this.serviceCostLayout = serviceCostLayout;
    this.serviceCostView = serviceCostView;
    this.shippingCost = shippingCost;
    this.shippingCostLayout = shippingCostLayout;
    this.shippingIcon = shippingIcon;
    this.shippingLabelView = shippingLabelView;
    this.totalCostAmountView = totalCostAmountView;
    this.totalCostPaidByBuyerGroup = totalCostPaidByBuyerGroup;
    this.totalCostPaidByBuyerTitle = totalCostPaidByBuyerTitle;
    this.totalCostTitleView = totalCostTitleView;
    this.totalCostView = totalCostView;
  }

  /**
   * Returns the layout's top view, which callers add to a window or use as a list item view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's size
   * attributes from the layout are not applied and the view stays detached.
   */
  @NonNull
  public static ItemCostComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout params for the root; the view
   * is then added with addView only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemCostComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cost_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the same view checks apply however the layout was
    // created.
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and builds the holder. A null result leaves the
   * labelled block early and the code after it throws; because of the order, only the first
   * missing view is reported when several are absent.
   */
  @NonNull
  public static ItemCostComponentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it names the view that failed.
      // Example: if adCosts and serviceCost are both missing, the first check breaks and the
      // message names adCosts.
      id = R.id.adCosts;
      // findChildViewById searches the children of rootView and their descendants, never rootView
      // itself.
      View adCosts = ViewBindings.findChildViewById(rootView, id);
      if (adCosts == null) {
        break missingId;
      }
      // The nested holder is built at once; a view missing inside it is reported by its own bind,
      // not by this one.
      BuyerCheckoutAdCostBinding binding_adCosts = BuyerCheckoutAdCostBinding.bind(adCosts);

      id = R.id.buyerProtectionCost;
      TextView buyerProtectionCost = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionCost == null) {
        break missingId;
      }

      id = R.id.buyerProtectionCostTitle;
      TextView buyerProtectionCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionCostTitle == null) {
        break missingId;
      }

      id = R.id.buyerProtectionLayout;
      LinearLayoutCompat buyerProtectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionLayout == null) {
        break missingId;
      }

      id = R.id.costToPayByBuyerView;
      TextView costToPayByBuyerView = ViewBindings.findChildViewById(rootView, id);
      if (costToPayByBuyerView == null) {
        break missingId;
      }

      id = R.id.escrowCost;
      TextView escrowCost = ViewBindings.findChildViewById(rootView, id);
      if (escrowCost == null) {
        break missingId;
      }

      id = R.id.escrowCostLayout;
      LinearLayoutCompat escrowCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (escrowCostLayout == null) {
        break missingId;
      }

      id = R.id.escrowCostTitle;
      TextView escrowCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (escrowCostTitle == null) {
        break missingId;
      }

      id = R.id.escrowIcon;
      ImageView escrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (escrowIcon == null) {
        break missingId;
      }

      // The root is itself this layout and child lookups never match the root, so it is cast
      // instead of searched for; the cast throws ClassCastException if the view is not a
      // ConstraintLayout.
      ConstraintLayout itemCostLayout = (ConstraintLayout) rootView;

      id = R.id.serviceCost;
      TextView serviceCost = ViewBindings.findChildViewById(rootView, id);
      if (serviceCost == null) {
        break missingId;
      }

      id = R.id.serviceCostLayout;
      LinearLayoutCompat serviceCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceCostLayout == null) {
        break missingId;
      }

      id = R.id.serviceCostView;
      TextView serviceCostView = ViewBindings.findChildViewById(rootView, id);
      if (serviceCostView == null) {
        break missingId;
      }

      id = R.id.shippingCost;
      TextView shippingCost = ViewBindings.findChildViewById(rootView, id);
      if (shippingCost == null) {
        break missingId;
      }

      id = R.id.shippingCostLayout;
      LinearLayoutCompat shippingCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingCostLayout == null) {
        break missingId;
      }

      id = R.id.shippingIcon;
      ImageView shippingIcon = ViewBindings.findChildViewById(rootView, id);
      if (shippingIcon == null) {
        break missingId;
      }

      id = R.id.shippingLabelView;
      TextView shippingLabelView = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelView == null) {
        break missingId;
      }

      id = R.id.totalCostAmountView;
      TextView totalCostAmountView = ViewBindings.findChildViewById(rootView, id);
      if (totalCostAmountView == null) {
        break missingId;
      }

      id = R.id.totalCostPaidByBuyerGroup;
      Group totalCostPaidByBuyerGroup = ViewBindings.findChildViewById(rootView, id);
      if (totalCostPaidByBuyerGroup == null) {
        break missingId;
      }

      id = R.id.totalCostPaidByBuyerTitle;
      TextView totalCostPaidByBuyerTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalCostPaidByBuyerTitle == null) {
        break missingId;
      }

      id = R.id.totalCostTitleView;
      TextView totalCostTitleView = ViewBindings.findChildViewById(rootView, id);
      if (totalCostTitleView == null) {
        break missingId;
      }

      id = R.id.totalCostView;
      RelativeLayout totalCostView = ViewBindings.findChildViewById(rootView, id);
      if (totalCostView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed both as the root and as
      // itemCostLayout.
      return new ItemCostComponentBinding((ConstraintLayout) rootView, binding_adCosts,
          buyerProtectionCost, buyerProtectionCostTitle, buyerProtectionLayout,
          costToPayByBuyerView, escrowCost, escrowCostLayout, escrowCostTitle, escrowIcon,
          itemCostLayout, serviceCost, serviceCostLayout, serviceCostView, shippingCost,
          shippingCostLayout, shippingIcon, shippingLabelView, totalCostAmountView,
          totalCostPaidByBuyerGroup, totalCostPaidByBuyerTitle, totalCostTitleView, totalCostView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
