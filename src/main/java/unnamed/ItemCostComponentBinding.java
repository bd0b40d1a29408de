/*
 * Turns an inflated cost layout into one object with a typed, final reference to each named child
 * view. The root must be a ConstraintLayout. Control runs from either inflate overload through
 * LayoutInflater into bind. bind looks up each child by resource id in a fixed order and stops at
 * the first one that is absent. Only when every lookup succeeds does bind call the private
 * constructor, which only stores the references. A missing child ends in a NullPointerException
 * whose message carries the resource name of that id, so no half-filled instance is ever returned.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

public final class ItemCostComponentBinding implements ViewBinding {
  /**
   * Held privately and handed out through getRoot, which is the accessor the interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the child view with the adCosts id, so its own children are
   * reached through this object and not through fields here.
   */
  @NonNull
  public final AdCostsBinding adCosts;

  @NonNull
  public final TextView buyerProtectionCost;

  @NonNull
  public final TextView buyerProtectionCostTitle;

  @NonNull
  public final LinearLayoutCompat buyerProtectionLayout;

  @NonNull
  public final TextView costToPayByBuyerView;

  /**
   * This is the root view itself, cast in bind, so it is the same object getRoot returns and not a
   * separate child.
   */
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
  public final ImageView shippingInfoIcon;

  @NonNull
  public final TextView shippingLabelView;

  @NonNull
  public final TextView shippingOldCost;

  @NonNull
  public final TextView totalCostAmountView;

  /**
   * A ConstraintLayout Group, which changes the visibility of the views it references together
   * rather than holding them as children.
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
   * Private, so the only way to get an instance is through bind or the inflate overloads that end
   * in bind. Each argument has already been checked for null there.
   */
  private ItemCostComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdCostsBinding adCosts, @NonNull TextView buyerProtectionCost,
      @NonNull TextView buyerProtectionCostTitle,
      @NonNull LinearLayoutCompat buyerProtectionLayout,
      @NonNull TextView costToPayByBuyerView, @NonNull ConstraintLayout itemCostLayout,
      @NonNull TextView serviceCost, @NonNull LinearLayoutCompat serviceCostLayout,
      @NonNull TextView serviceCostView, @NonNull TextView shippingCost,
      @NonNull LinearLayoutCompat shippingCostLayout, @NonNull ImageView shippingIcon,
      @NonNull ImageView shippingInfoIcon, @NonNull TextView shippingLabelView,
      @NonNull TextView shippingOldCost, @NonNull TextView totalCostAmountView,
      @NonNull Group totalCostPaidByBuyerGroup, @NonNull TextView totalCostPaidByBuyerTitle,
      @NonNull TextView totalCostTitleView, @NonNull RelativeLayout totalCostView) {
    this.rootView = rootView;
    this.adCosts = adCosts;
    this.buyerProtectionCost = buyerProtectionCost;
    this.buyerProtectionCostTitle = buyerProtectionCostTitle;
    this.buyerProtectionLayout = buyerProtectionLayout;
    this.costToPayByBuyerView = costToPayByBuyerView;
    this.itemCostLayout = itemCostLayout;
    this.serviceCost = serviceCost;
    this.serviceCostLayout = serviceCostLayout;
    this.serviceCostView = serviceCostView;
    this.shippingCost = shippingCost;
    this.shippingCostLayout = shippingCostLayout;
    this.shippingIcon = shippingIcon;
    this.shippingInfoIcon = shippingInfoIcon;
    this.shippingLabelView = shippingLabelView;
    this.shippingOldCost = shippingOldCost;
    this.totalCostAmountView = totalCostAmountView;
    this.totalCostPaidByBuyerGroup = totalCostPaidByBuyerGroup;
    this.totalCostPaidByBuyerTitle = totalCostPaidByBuyerTitle;
    this.totalCostTitleView = totalCostTitleView;
    this.totalCostView = totalCostView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The root therefore gets no layout params from
   * a container, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ItemCostComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCostComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToParent false lets LayoutInflater build layout
    // params from the parent. It also makes inflate return the layout's own root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(AppResources2.Layout.item_cost_component, parent, false);
    // When true, the parent must be non-null, since addView is called on it directly. The root is
    // attached only after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from this layout, for example one recycled by an adapter. A
   * child found under an id but of another class fails at its cast with a ClassCastException
   * before any null check is reached.
   */
  @NonNull
  public static ItemCostComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every break leaves this labeled block and skips the return inside it. Execution then reaches
    // the error path below, which is the only way the block can end without returning.
    missingId: {
      id = AppResources2.Id.adCosts;
      View adCosts = ViewBindings.findChildViewById(rootView, id);
      if (adCosts == null) {
        break missingId;
      }
      // Binding the nested layout happens right after its view is found, before the remaining
      // lookups. A failure inside that nested bind surfaces before any later child here is
      // checked.
      AdCostsBinding binding_adCosts = AdCostsBinding.bind(adCosts);

      id = AppResources2.Id.buyerProtectionCost;
      TextView buyerProtectionCost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionCost == null) {
        break missingId;
      }

      id = AppResources2.Id.buyerProtectionCostTitle;
      TextView buyerProtectionCostTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionCostTitle == null) {
        break missingId;
      }

      id = AppResources2.Id.buyerProtectionLayout;
      LinearLayoutCompat buyerProtectionLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionLayout == null) {
        break missingId;
      }

      id = AppResources2.Id.costToPayByBuyerView;
      TextView costToPayByBuyerView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (costToPayByBuyerView == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root passed in. The cast requires the
      // layout's root element to be a ConstraintLayout.
      ConstraintLayout itemCostLayout = (ConstraintLayout) rootView;

      id = AppResources2.Id.serviceCost;
      TextView serviceCost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceCost == null) {
        break missingId;
      }

      id = AppResources2.Id.serviceCostLayout;
      LinearLayoutCompat serviceCostLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (serviceCostLayout == null) {
        break missingId;
      }

      id = AppResources2.Id.serviceCostView;
      TextView serviceCostView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceCostView == null) {
        break missingId;
      }

      id = AppResources2.Id.shippingCost;
      TextView shippingCost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingCost == null) {
        break missingId;
      }

      id = AppResources2.Id.shippingCostLayout;
      LinearLayoutCompat shippingCostLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (shippingCostLayout == null) {
        break missingId;
      }

      // Lookups run in field order, and the first miss wins. If both shippingIcon and
      // totalCostView are absent, the exception names shippingIcon, and totalCostView is never
      // looked up.
      id = AppResources2.Id.shippingIcon;
      ImageView shippingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shippingIcon == null) {
        break missingId;
      }

      id = AppResources2.Id.shippingInfoIcon;
      ImageView shippingInfoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shippingInfoIcon == null) {
        break missingId;
      }

      id = AppResources2.Id.shippingLabelView;
      TextView shippingLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelView == null) {
        break missingId;
      }

      id = AppResources2.Id.shippingOldCost;
      TextView shippingOldCost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingOldCost == null) {
        break missingId;
      }

      id = AppResources2.Id.totalCostAmountView;
      TextView totalCostAmountView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalCostAmountView == null) {
        break missingId;
      }

      id = AppResources2.Id.totalCostPaidByBuyerGroup;
      Group totalCostPaidByBuyerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (totalCostPaidByBuyerGroup == null) {
        break missingId;
      }

      id = AppResources2.Id.totalCostPaidByBuyerTitle;
      TextView totalCostPaidByBuyerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalCostPaidByBuyerTitle == null) {
        break missingId;
      }

      id = AppResources2.Id.totalCostTitleView;
      TextView totalCostTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalCostTitleView == null) {
        break missingId;
      }

      id = AppResources2.Id.totalCostView;
      RelativeLayout totalCostView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (totalCostView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root is cast a second time here for
      // the private rootView field, alongside the itemCostLayout reference to the same object.
      return new ItemCostComponentBinding((ConstraintLayout) rootView, binding_adCosts,
          buyerProtectionCost, buyerProtectionCostTitle, buyerProtectionLayout,
          costToPayByBuyerView, itemCostLayout, serviceCost, serviceCostLayout, serviceCostView,
          shippingCost, shippingCostLayout, shippingIcon, shippingInfoIcon, shippingLabelView,
          shippingOldCost, totalCostAmountView, totalCostPaidByBuyerGroup,
          totalCostPaidByBuyerTitle, totalCostTitleView, totalCostView);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message is readable. It relies on the id being defined in the resources of the root view's
    // context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
