/*
 * Binds the one-click payment widget layout: a LinearLayout root that also serves as the one-click
 * payment section, holding a blocked-status text, an info image, and an order item's image, name,
 * radio button and issuer name. The inflate overloads create the view unattached, add it to the
 * parent only when asked, and then delegate to bind. bind looks up each of the six children by id,
 * in field order, and stops at the first one absent. It reports that child by resource name in a
 * NullPointerException, so a layout edit that drops or renames an id fails at binding time rather
 * than later.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The ViewBinding for the payment_method_ocp_widget.xml layout
 */
public final class PaymentMethodOcpWidgetBinding implements hkg {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView oneClickPaymentBlocked;

  @NonNull public final ImageView oneClickPaymentInfo;

  @NonNull public final LinearLayout oneClickPaymentSection;

  @NonNull public final ImageView paymentOrderItemImage;

  @NonNull public final TextView paymentOrderItemName;

  @NonNull public final RadioButton paymentOrderItemRadioButton;

  @NonNull public final TextView paymentOrderItemissuerName;

  private PaymentMethodOcpWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView oneClickPaymentBlocked, @NonNull ImageView oneClickPaymentInfo,
      @NonNull LinearLayout oneClickPaymentSection, @NonNull ImageView paymentOrderItemImage,
      @NonNull TextView paymentOrderItemName,
      @NonNull RadioButton paymentOrderItemRadioButton,
      @NonNull TextView paymentOrderItemissuerName) {
    this.rootView = rootView;
    this.oneClickPaymentBlocked = oneClickPaymentBlocked;
    this.oneClickPaymentInfo = oneClickPaymentInfo;
    this.oneClickPaymentSection = oneClickPaymentSection;
    this.paymentOrderItemImage = paymentOrderItemImage;
    this.paymentOrderItemName = paymentOrderItemName;
    this.paymentOrderItemRadioButton = paymentOrderItemRadioButton;
    this.paymentOrderItemissuerName = paymentOrderItemissuerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodOcpWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodOcpWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_method_ocp_widget, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodOcpWidgetBinding bind(@NonNull View rootView) {
    // The labeled block acts as a single exit for any missing view: each failed lookup breaks out
    // with id still set to that view's id. For example, if paymentOrderItemImage is absent, id
    // holds R.id.paymentOrderItemImage when control reaches the throw.
    int id;
    missingId: {
      id = R.id.oneClickPaymentBlocked;
      TextView oneClickPaymentBlocked = ikg.findChildViewById(rootView, id);
      if (oneClickPaymentBlocked == null) {
        break missingId;
      }

      id = R.id.oneClickPaymentInfo;
      ImageView oneClickPaymentInfo = ikg.findChildViewById(rootView, id);
      if (oneClickPaymentInfo == null) {
        break missingId;
      }

      // The section field is the root view itself, so it needs no lookup and never triggers the
      // missing-id path.
      LinearLayout oneClickPaymentSection = (LinearLayout) rootView;

      id = R.id.paymentOrderItemImage;
      ImageView paymentOrderItemImage = ikg.findChildViewById(rootView, id);
      if (paymentOrderItemImage == null) {
        break missingId;
      }

      id = R.id.paymentOrderItemName;
      TextView paymentOrderItemName = ikg.findChildViewById(rootView, id);
      if (paymentOrderItemName == null) {
        break missingId;
      }

      id = R.id.paymentOrderItemRadioButton;
      RadioButton paymentOrderItemRadioButton = ikg.findChildViewById(rootView, id);
      if (paymentOrderItemRadioButton == null) {
        break missingId;
      }

      id = R.id.paymentOrderItemissuerName;
      TextView paymentOrderItemissuerName = ikg.findChildViewById(rootView, id);
      if (paymentOrderItemissuerName == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through oneClickPaymentSection, as the section
      // field.
      return new PaymentMethodOcpWidgetBinding((LinearLayout) rootView, oneClickPaymentBlocked,
          oneClickPaymentInfo, oneClickPaymentSection, paymentOrderItemImage, paymentOrderItemName,
          paymentOrderItemRadioButton, paymentOrderItemissuerName);
    }
    // Reached only through a break; the exception names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
