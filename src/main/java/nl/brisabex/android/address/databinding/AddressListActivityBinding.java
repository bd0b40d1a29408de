/*
 * Binds the address list screen's layout to typed view fields. Either inflate overload inflates
 * the layout and hands its root to bind. bind looks up each required child by ID and wraps the
 * included progress indicator in its own binding. It then builds the immutable binding through the
 * private constructor. If any child is missing, bind throws a NullPointerException naming that
 * view's resource ID instead of returning a partial binding.
 */
package nl.brisabex.android.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evtetec.android.core.designsystem.utils.TextViewWithSizedDrawable;

import nl.brisabex.android.address.R;

public final class AddressListActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is typed as ConstraintLayout because bind casts the root view
   * to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addAddress;

  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final ViewStub addressListEmptyBuyer;

  @NonNull
  public final ViewStub addressListEmptySeller;

  @NonNull
  public final ViewStub addressListEmptyShare;

  @NonNull
  public final TextView buyerInfo;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView myAddressesLabel;

  /**
   * Binding object for the included progress indicator layout, not the raw view found under that
   * ID.
   */
  @NonNull
  public final ProgressIndicatorBinding progressIndicator;

  @NonNull
  public final TextViewWithSizedDrawable sellerExplanationButton;

  @NonNull
  public final TextView sharingExplanation;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so every field
   * is set.
   */
  private AddressListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addAddress, @NonNull RecyclerView addressList,
      @NonNull ViewStub addressListEmptyBuyer, @NonNull ViewStub addressListEmptySeller,
      @NonNull ViewStub addressListEmptyShare, @NonNull TextView buyerInfo,
      @NonNull LinearLayout emptyView, @NonNull TextView myAddressesLabel,
      @NonNull ProgressIndicatorBinding progressIndicator,
      @NonNull TextViewWithSizedDrawable sellerExplanationButton,
      @NonNull TextView sharingExplanation) {
    this.rootView = rootView;
    this.addAddress = addAddress;
    this.addressList = addressList;
    this.addressListEmptyBuyer = addressListEmptyBuyer;
    this.addressListEmptySeller = addressListEmptySeller;
    this.addressListEmptyShare = addressListEmptyShare;
    this.buyerInfo = buyerInfo;
    this.emptyView = emptyView;
    this.myAddressesLabel = myAddressesLabel;
    this.progressIndicator = progressIndicator;
    this.sellerExplanationButton = sellerExplanationButton;
    this.sharingExplanation = sharingExplanation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root itself rather than the
    // parent. Attaching, when asked, happens in the next step.
    View root = inflater.inflate(R.layout.address_list_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressListActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id before searching. A break out of this block therefore leaves id holding
    // the ID of the view that was not found.
    missingId: {
      id = R.id.addAddress;
      MaterialButton addAddress = ViewBindings.findChildViewById(rootView, id);
      if (addAddress == null) {
        break missingId;
      }

      id = R.id.addressList;
      RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.address_list_empty_buyer;
      ViewStub addressListEmptyBuyer = ViewBindings.findChildViewById(rootView, id);
      if (addressListEmptyBuyer == null) {
        break missingId;
      }

      id = R.id.address_list_empty_seller;
      ViewStub addressListEmptySeller = ViewBindings.findChildViewById(rootView, id);
      if (addressListEmptySeller == null) {
        break missingId;
      }

      id = R.id.address_list_empty_share;
      ViewStub addressListEmptyShare = ViewBindings.findChildViewById(rootView, id);
      if (addressListEmptyShare == null) {
        break missingId;
      }

      id = R.id.buyerInfo;
      TextView buyerInfo = ViewBindings.findChildViewById(rootView, id);
      if (buyerInfo == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.myAddressesLabel;
      TextView myAddressesLabel = ViewBindings.findChildViewById(rootView, id);
      if (myAddressesLabel == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      // Looked up as a plain View because it is the root of an included layout. It is wrapped in
      // its own binding on the next line.
      View progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }
      ProgressIndicatorBinding binding_progressIndicator = ProgressIndicatorBinding.bind(progressIndicator);

      id = R.id.sellerExplanationButton;
      TextViewWithSizedDrawable sellerExplanationButton = ViewBindings.findChildViewById(rootView, id);
      if (sellerExplanationButton == null) {
        break missingId;
      }

      id = R.id.sharingExplanation;
      TextView sharingExplanation = ViewBindings.findChildViewById(rootView, id);
      if (sharingExplanation == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. A root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new AddressListActivityBinding((ConstraintLayout) rootView, addAddress, addressList,
          addressListEmptyBuyer, addressListEmptySeller, addressListEmptyShare, buyerInfo,
          emptyView, myAddressesLabel, binding_progressIndicator, sellerExplanationButton,
          sharingExplanation);
    }
    // getResourceName turns the failed numeric ID into its full resource name, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
