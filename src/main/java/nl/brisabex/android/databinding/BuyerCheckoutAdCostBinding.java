/*
 * Binds the buyer_checkout_ad_cost layout and exposes five child views, among them a
 * CircleImageView and a SoldByWidget, under a ConstraintLayout root. The inflate overloads create
 * the tree and delegate to bind, which checks the ids in a fixed order and stops at the first
 * absent one. The exception therefore names exactly one id even when several are missing.
 * References never change after construction.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.brisabex.android.R;
import nl.brisabex.android.chat.payment.checkout.widget.SoldByWidget;

public final class BuyerCheckoutAdCostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView adImageView;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final View adTitleDivider;

  @NonNull
  public final TextView itemCostView;

  @NonNull
  public final SoldByWidget soldByWidget;

  private BuyerCheckoutAdCostBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView adImageView, @NonNull TextView adTitle,
      @NonNull View adTitleDivider, @NonNull TextView itemCostView,
      @NonNull SoldByWidget soldByWidget) {
    this.rootView = rootView;
    this.adImageView = adImageView;
    this.adTitle = adTitle;
    this.adTitleDivider = adTitleDivider;
    this.itemCostView = itemCostView;
    this.soldByWidget = soldByWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyerCheckoutAdCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyerCheckoutAdCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets parent provide layout params while
    // the caller still decides whether to attach.
    View root = inflater.inflate(R.layout.buyer_checkout_ad_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyerCheckoutAdCostBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // findChildViewById returns null when rootView is not a ViewGroup, so binding a leaf view
      // breaks out on this first id.
      id = R.id.adImageView;
      CircleImageView adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.adTitleDivider;
      View adTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (adTitleDivider == null) {
        break missingId;
      }

      id = R.id.itemCostView;
      TextView itemCostView = ViewBindings.findChildViewById(rootView, id);
      if (itemCostView == null) {
        break missingId;
      }

      id = R.id.soldByWidget;
      // A view with this id that is not a SoldByWidget raises ClassCastException at this
      // assignment instead of producing the missing-view message.
      SoldByWidget soldByWidget = ViewBindings.findChildViewById(rootView, id);
      if (soldByWidget == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type throws ClassCastException
      // here once all five lookups have passed.
      return new BuyerCheckoutAdCostBinding((ConstraintLayout) rootView, adImageView, adTitle,
          adTitleDivider, itemCostView, soldByWidget);
    }
    // Example message: "Missing required view with ID: nl.brisabex.android:id/soldByWidget".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
