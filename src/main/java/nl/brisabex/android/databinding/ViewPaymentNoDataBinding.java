/*
 * Binds the payment no-data layout, which is inflated straight into a parent supplied by the
 * caller, so that parent becomes the binding's root. inflate adds the layout's children to the
 * parent and then calls bind on it. bind looks up seven children by id in a fixed order and throws
 * on the first one that is absent. The primary button is exposed both as its FrameLayout container
 * and as its inner text view, while the secondary button is exposed only as a text view.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.uielements.LoadingDotsView;

import java.util.Objects;

import nl.brisabex.android.R;

public final class ViewPaymentNoDataBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which after inflate is the caller's parent rather than a view
   * created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView paymentNoDataIconImageView;

  @NonNull
  public final LoadingDotsView paymentNoDataLoadingDotsView;

  @NonNull
  public final FrameLayout paymentNoDataPrimaryButtonLayout;

  @NonNull
  public final TextView paymentNoDataPrimaryButtonTextView;

  @NonNull
  public final TextView paymentNoDataSecondaryButtonTextView;

  @NonNull
  public final TextView paymentNoDataSubtitleTextView;

  @NonNull
  public final TextView paymentNoDataTitleTextView;

  private ViewPaymentNoDataBinding(@NonNull View rootView,
      @NonNull ImageView paymentNoDataIconImageView,
      @NonNull LoadingDotsView paymentNoDataLoadingDotsView,
      @NonNull FrameLayout paymentNoDataPrimaryButtonLayout,
      @NonNull TextView paymentNoDataPrimaryButtonTextView,
      @NonNull TextView paymentNoDataSecondaryButtonTextView,
      @NonNull TextView paymentNoDataSubtitleTextView,
      @NonNull TextView paymentNoDataTitleTextView) {
    this.rootView = rootView;
    this.paymentNoDataIconImageView = paymentNoDataIconImageView;
    this.paymentNoDataLoadingDotsView = paymentNoDataLoadingDotsView;
    this.paymentNoDataPrimaryButtonLayout = paymentNoDataPrimaryButtonLayout;
    this.paymentNoDataPrimaryButtonTextView = paymentNoDataPrimaryButtonTextView;
    this.paymentNoDataSecondaryButtonTextView = paymentNoDataSecondaryButtonTextView;
    this.paymentNoDataSubtitleTextView = paymentNoDataSubtitleTextView;
    this.paymentNoDataTitleTextView = paymentNoDataTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException whose message is "parent". The
    // children must be added to a container, and that container becomes the root.
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, this overload attaches the inflated children to it, so they join
    // whatever children the parent already had. Calling inflate twice on the same parent adds them
    // twice.
    inflater.inflate(R.layout.view_payment_no_data, parent);
    // Binding against parent rather than an inflated result means the lookups search everything
    // under the parent, including views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static ViewPaymentNoDataBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the view being sought, so a failed lookup leaves id on that
    // view. For example, if the icon is found but the loading dots are not, id holds the dots id
    // when the block is left, and the exception names it.
    int id;
    missingId: {
      id = R.id.paymentNoDataIconImageView;
      ImageView paymentNoDataIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoDataIconImageView == null) {
        break missingId;
      }

      id = R.id.paymentNoDataLoadingDotsView;
      LoadingDotsView paymentNoDataLoadingDotsView = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoDataLoadingDotsView == null) {
        break missingId;
      }

      id = R.id.paymentNoDataPrimaryButtonLayout;
      FrameLayout paymentNoDataPrimaryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoDataPrimaryButtonLayout == null) {
        break missingId;
      }

      id = R.id.paymentNoDataPrimaryButtonTextView;
      TextView paymentNoDataPrimaryButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoDataPrimaryButtonTextView == null) {
        break missingId;
      }

      id = R.id.paymentNoDataSecondaryButtonTextView;
      TextView paymentNoDataSecondaryButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoDataSecondaryButtonTextView == null) {
        break missingId;
      }

      id = R.id.paymentNoDataSubtitleTextView;
      TextView paymentNoDataSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoDataSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.paymentNoDataTitleTextView;
      TextView paymentNoDataTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoDataTitleTextView == null) {
        break missingId;
      }

      return new ViewPaymentNoDataBinding(rootView, paymentNoDataIconImageView,
          paymentNoDataLoadingDotsView, paymentNoDataPrimaryButtonLayout,
          paymentNoDataPrimaryButtonTextView, paymentNoDataSecondaryButtonTextView,
          paymentNoDataSubtitleTextView, paymentNoDataTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
