/*
 * Binds the shipping-service section, a ScrollView holding option lists, notices and a clickable
 * explanation button. Two of its children are option rows, so bind passes each row it finds to
 * ShippingOptionItemBinding.bind and keeps the nested bindings instead of raw views. bind looks up
 * all eight children in a fixed order. A row that exists but lacks its own children fails inside
 * that nested bind rather than here.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.brisabex.android.R;

public final class ShippingServiceComponentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Both option-row fields are ShippingOptionItemBinding instances over different views. Each
   * exposes its own icon, label, description, price and divider.
   */
  @NonNull
  public final ShippingOptionItemBinding iWillArrangeMyselfView;

  @NonNull
  public final ShippingOptionItemBinding itemWillBePickedUp;

  @NonNull
  public final LinearLayout pickupOptionsView;

  @NonNull
  public final MaterialButton shippingExplanationClickOutView;

  @NonNull
  public final TextView shippingOptionsLegalNotice;

  @NonNull
  public final LinearLayout shippingOptionsView;

  @NonNull
  public final TextView shippingRightOfWithdrawalView;

  @NonNull
  public final RecyclerView shippingServiceListView;

  private ShippingServiceComponentBinding(@NonNull ScrollView rootView,
      @NonNull ShippingOptionItemBinding iWillArrangeMyselfView,
      @NonNull ShippingOptionItemBinding itemWillBePickedUp,
      @NonNull LinearLayout pickupOptionsView,
      @NonNull MaterialButton shippingExplanationClickOutView,
      @NonNull TextView shippingOptionsLegalNotice, @NonNull LinearLayout shippingOptionsView,
      @NonNull TextView shippingRightOfWithdrawalView,
      @NonNull RecyclerView shippingServiceListView) {
    this.rootView = rootView;
    this.iWillArrangeMyselfView = iWillArrangeMyselfView;
    this.itemWillBePickedUp = itemWillBePickedUp;
    this.pickupOptionsView = pickupOptionsView;
    this.shippingExplanationClickOutView = shippingExplanationClickOutView;
    this.shippingOptionsLegalNotice = shippingOptionsLegalNotice;
    this.shippingOptionsView = shippingOptionsView;
    this.shippingRightOfWithdrawalView = shippingRightOfWithdrawalView;
    this.shippingServiceListView = shippingServiceListView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingServiceComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingServiceComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, if given, only supplies layout params. addView below attaches the
    // view when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.shipping_service_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingServiceComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iWillArrangeMyselfView;
      // Looked up as a plain View because the nested bind decides what the row must contain and
      // what type its root must be.
      View iWillArrangeMyselfView = ViewBindings.findChildViewById(rootView, id);
      if (iWillArrangeMyselfView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. A missing-view or ClassCastException
      // from inside this row stops the method even if later children are also absent, and its
      // message then names an id from the row layout rather than from this one.
      ShippingOptionItemBinding binding_iWillArrangeMyselfView = ShippingOptionItemBinding.bind(iWillArrangeMyselfView);

      id = R.id.itemWillBePickedUp;
      View itemWillBePickedUp = ViewBindings.findChildViewById(rootView, id);
      if (itemWillBePickedUp == null) {
        break missingId;
      }
      // The same nested binding for the second row; its checks run on its own view, independently
      // of the first row.
      ShippingOptionItemBinding binding_itemWillBePickedUp = ShippingOptionItemBinding.bind(itemWillBePickedUp);

      id = R.id.pickupOptionsView;
      LinearLayout pickupOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (pickupOptionsView == null) {
        break missingId;
      }

      id = R.id.shippingExplanationClickOutView;
      // The lookup is generic and returns whatever type the assignment expects. A view with this
      // id that is not a MaterialButton therefore fails with ClassCastException here instead of
      // returning null.
      MaterialButton shippingExplanationClickOutView = ViewBindings.findChildViewById(rootView, id);
      if (shippingExplanationClickOutView == null) {
        break missingId;
      }

      id = R.id.shippingOptionsLegalNotice;
      TextView shippingOptionsLegalNotice = ViewBindings.findChildViewById(rootView, id);
      if (shippingOptionsLegalNotice == null) {
        break missingId;
      }

      id = R.id.shippingOptionsView;
      LinearLayout shippingOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (shippingOptionsView == null) {
        break missingId;
      }

      id = R.id.shippingRightOfWithdrawalView;
      TextView shippingRightOfWithdrawalView = ViewBindings.findChildViewById(rootView, id);
      if (shippingRightOfWithdrawalView == null) {
        break missingId;
      }

      id = R.id.shippingServiceListView;
      RecyclerView shippingServiceListView = ViewBindings.findChildViewById(rootView, id);
      if (shippingServiceListView == null) {
        break missingId;
      }

      // The outer root must be a ScrollView for this cast to succeed.
      return new ShippingServiceComponentBinding((ScrollView) rootView,
          binding_iWillArrangeMyselfView, binding_itemWillBePickedUp, pickupOptionsView,
          shippingExplanationClickOutView, shippingOptionsLegalNotice, shippingOptionsView,
          shippingRightOfWithdrawalView, shippingServiceListView);
    }
    // id keeps only the last outer id that was tried. Failures inside the nested row binds throw
    // from there and never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
