/*
 * Binds a layout with a FrameLayout root into typed fields for its delivery and shipping blocks.
 * The inflate overloads inflate the layout and delegate to bind, which finds each required child
 * by id in a fixed order. Three children are wrapped in their own binding types rather than kept
 * as raw views. If any lookup fails, bind throws NullPointerException naming the first missing id,
 * and no binding is built.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderRelativeLayout;

import nl.brisabex.android.R;

public final class DeliveryOptionsEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout deliveryMethodBlock;

  @NonNull
  public final RadioGroup deliveryMethods;

  @NonNull
  public final BorderRelativeLayout outerLayout;

  @NonNull
  public final LinearLayout shippingCostsBlock;

  /**
   * Holds the shippingCostsOther child as a nested binding, so callers reach its inner views
   * through that type rather than through this class.
   */
  @NonNull
  public final PriceBlockBinding shippingCostsOther;

  @NonNull
  public final PostnlCatalogEntryBinding shippingCostsPostNL;

  @NonNull
  public final LinearLayout shippingMethodBlock;

  @NonNull
  public final RadioButton shippingMethodOther;

  @NonNull
  public final ShippingMethodPostnlBinding shippingMethodPostNL;

  @NonNull
  public final LinearLayout syiShippingDetailsBlock;

  /**
   * Only bind calls this, and only after every argument has been found, so the NonNull fields hold
   * for every instance.
   */
  private DeliveryOptionsEditBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout deliveryMethodBlock, @NonNull RadioGroup deliveryMethods,
      @NonNull BorderRelativeLayout outerLayout, @NonNull LinearLayout shippingCostsBlock,
      @NonNull PriceBlockBinding shippingCostsOther,
      @NonNull PostnlCatalogEntryBinding shippingCostsPostNL,
      @NonNull LinearLayout shippingMethodBlock, @NonNull RadioButton shippingMethodOther,
      @NonNull ShippingMethodPostnlBinding shippingMethodPostNL,
      @NonNull LinearLayout syiShippingDetailsBlock) {
    this.rootView = rootView;
    this.deliveryMethodBlock = deliveryMethodBlock;
    this.deliveryMethods = deliveryMethods;
    this.outerLayout = outerLayout;
    this.shippingCostsBlock = shippingCostsBlock;
    this.shippingCostsOther = shippingCostsOther;
    this.shippingCostsPostNL = shippingCostsPostNL;
    this.shippingMethodBlock = shippingMethodBlock;
    this.shippingMethodOther = shippingMethodOther;
    this.shippingMethodPostNL = shippingMethodPostNL;
    this.syiShippingDetailsBlock = syiShippingDetailsBlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryOptionsEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryOptionsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflating with true would return parent instead
    // of the layout root that bind casts. parent still supplies layout params, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.delivery_options_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryOptionsEditBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and only a full set of found
    // views reaches the return. Views are checked in field order, so if outerLayout and
    // shippingMethodOther are both missing, only outerLayout is reported.
    missingId: {
      id = R.id.deliveryMethodBlock;
      LinearLayout deliveryMethodBlock = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodBlock == null) {
        break missingId;
      }

      id = R.id.deliveryMethods;
      RadioGroup deliveryMethods = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethods == null) {
        break missingId;
      }

      id = R.id.outerLayout;
      BorderRelativeLayout outerLayout = ViewBindings.findChildViewById(rootView, id);
      if (outerLayout == null) {
        break missingId;
      }

      id = R.id.shippingCostsBlock;
      LinearLayout shippingCostsBlock = ViewBindings.findChildViewById(rootView, id);
      if (shippingCostsBlock == null) {
        break missingId;
      }

      id = R.id.shippingCostsOther;
      // Looked up as a plain View because it is only handed on to PriceBlockBinding.bind to build
      // the nested binding.
      View shippingCostsOther = ViewBindings.findChildViewById(rootView, id);
      if (shippingCostsOther == null) {
        break missingId;
      }
      PriceBlockBinding binding_shippingCostsOther = PriceBlockBinding.bind(shippingCostsOther);

      id = R.id.shippingCostsPostNL;
      View shippingCostsPostNL = ViewBindings.findChildViewById(rootView, id);
      if (shippingCostsPostNL == null) {
        break missingId;
      }
      PostnlCatalogEntryBinding binding_shippingCostsPostNL = PostnlCatalogEntryBinding.bind(shippingCostsPostNL);

      id = R.id.shippingMethodBlock;
      LinearLayout shippingMethodBlock = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodBlock == null) {
        break missingId;
      }

      id = R.id.shippingMethodOther;
      RadioButton shippingMethodOther = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodOther == null) {
        break missingId;
      }

      id = R.id.shippingMethodPostNL;
      View shippingMethodPostNL = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodPostNL == null) {
        break missingId;
      }
      ShippingMethodPostnlBinding binding_shippingMethodPostNL = ShippingMethodPostnlBinding.bind(shippingMethodPostNL);

      id = R.id.syiShippingDetailsBlock;
      LinearLayout syiShippingDetailsBlock = ViewBindings.findChildViewById(rootView, id);
      if (syiShippingDetailsBlock == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new DeliveryOptionsEditBinding((FrameLayout) rootView, deliveryMethodBlock,
          deliveryMethods, outerLayout, shippingCostsBlock, binding_shippingCostsOther,
          binding_shippingCostsPostNL, shippingMethodBlock, shippingMethodOther, binding_shippingMethodPostNL,
          syiShippingDetailsBlock);
    }
    // getResourceName turns the numeric id into its package:id/name form. For example, the message
    // ends in id/shippingMethodPostNL when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
