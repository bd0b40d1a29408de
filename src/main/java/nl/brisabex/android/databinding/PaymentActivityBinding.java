/*
 * Turns the payment_activity layout into a holder of eight typed child references and its
 * RelativeLayout root. inflate builds the tree from the layout and passes it to bind. bind looks
 * each child up by id in a fixed order, stops at the first one it cannot find and reports that id
 * in a NullPointerException. When all eight lookups succeed, the root is cast and the found views
 * go to the private constructor, whose final fields keep them for the holder's life.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtetec.android.core.ui.layout.BorderFrameLayoutV2;

import nl.brisabex.android.R;
import nl.brisabex.android.payment.PaymentNoDataView;
import nl.brisabex.android.payment.ui.PaymentButtonPanel;
import nl.brisabex.android.payment.ui.PaymentMethodsWidget;
import nl.brisabex.android.payment.ui.PaymentSummaryWidget;

public final class PaymentActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BorderFrameLayoutV2 borderFrameLayoutV2;

  @NonNull
  public final TextView payingSafely;

  @NonNull
  public final PaymentNoDataView paymentNoDataView;

  @NonNull
  public final PaymentButtonPanel paymentOrderPayButton;

  @NonNull
  public final NestedScrollView paymentOrderScrollView;

  @NonNull
  public final TextView paymentRightOfWithdrawalText;

  @NonNull
  public final PaymentMethodsWidget paymentsMethods;

  @NonNull
  public final PaymentSummaryWidget summary;

  private PaymentActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull BorderFrameLayoutV2 borderFrameLayoutV2, @NonNull TextView payingSafely,
      @NonNull PaymentNoDataView paymentNoDataView,
      @NonNull PaymentButtonPanel paymentOrderPayButton,
      @NonNull NestedScrollView paymentOrderScrollView,
      @NonNull TextView paymentRightOfWithdrawalText,
      @NonNull PaymentMethodsWidget paymentsMethods, @NonNull PaymentSummaryWidget summary) {
    this.rootView = rootView;
    this.borderFrameLayoutV2 = borderFrameLayoutV2;
    this.payingSafely = payingSafely;
    this.paymentNoDataView = paymentNoDataView;
    this.paymentOrderPayButton = paymentOrderPayButton;
    this.paymentOrderScrollView = paymentOrderScrollView;
    this.paymentRightOfWithdrawalText = paymentRightOfWithdrawalText;
    this.paymentsMethods = paymentsMethods;
    this.summary = summary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentActivityBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The label missingId and the String local of the same name below do not clash, because Java
    // keeps labels and variables in separate namespaces.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent the message names the first
      // one checked. With both payingSafely and summary missing, it reports payingSafely.
      id = R.id.borderFrameLayoutV2;
      // findChildViewById is generic, so a view with this id but another type throws
      // ClassCastException here instead of taking the null path.
      BorderFrameLayoutV2 borderFrameLayoutV2 = ViewBindings.findChildViewById(rootView, id);
      if (borderFrameLayoutV2 == null) {
        break missingId;
      }

      id = R.id.payingSafely;
      TextView payingSafely = ViewBindings.findChildViewById(rootView, id);
      if (payingSafely == null) {
        break missingId;
      }

      id = R.id.paymentNoDataView;
      PaymentNoDataView paymentNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (paymentNoDataView == null) {
        break missingId;
      }

      id = R.id.paymentOrderPayButton;
      PaymentButtonPanel paymentOrderPayButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentOrderPayButton == null) {
        break missingId;
      }

      id = R.id.paymentOrderScrollView;
      NestedScrollView paymentOrderScrollView = ViewBindings.findChildViewById(rootView, id);
      if (paymentOrderScrollView == null) {
        break missingId;
      }

      id = R.id.paymentRightOfWithdrawalText;
      TextView paymentRightOfWithdrawalText = ViewBindings.findChildViewById(rootView, id);
      if (paymentRightOfWithdrawalText == null) {
        break missingId;
      }

      id = R.id.paymentsMethods;
      PaymentMethodsWidget paymentsMethods = ViewBindings.findChildViewById(rootView, id);
      if (paymentsMethods == null) {
        break missingId;
      }

      id = R.id.summary;
      PaymentSummaryWidget summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is still cast, so a root that is not
      // a RelativeLayout throws ClassCastException even though every child was found.
      return new PaymentActivityBinding((RelativeLayout) rootView, borderFrameLayoutV2, payingSafely,
          paymentNoDataView, paymentOrderPayButton, paymentOrderScrollView,
          paymentRightOfWithdrawalText, paymentsMethods, summary);
    }
    // getResourceName yields "package:type/entry", e.g. "nl.brisabex.android:id/summary" when
    // summary is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as an unchecked exception at bind time, so callers need no throws
    // clause or catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes get no params and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand means root is always the
    // inflated layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.payment_activity, parent, false);
    // attachToParent true needs a non-null parent, since parent.addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
