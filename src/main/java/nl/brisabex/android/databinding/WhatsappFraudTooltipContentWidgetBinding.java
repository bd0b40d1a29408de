/*
 * Binds the tooltip content layout into a caller's parent, which becomes the binding's root.
 * inflate rejects a null parent, attaches the layout's children to it and calls bind on that
 * parent. bind resolves five children by id in the declared order and throws a
 * NullPointerException naming the first one it cannot find. Three of the fields use the custom
 * tooltip widget type, while the payment link check tip is a plain TextView and the illustration
 * is an ImageView.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import nl.brisabex.android.R;
import nl.brisabex.android.features.whatsappfraud.widgets.WhatsAppFraudToolTipWidget;

public final class WhatsappFraudTooltipContentWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WhatsAppFraudToolTipWidget whatsAppContactWarningTip;

  @NonNull
  public final ImageView whatsAppFraudIllustration;

  @NonNull
  public final TextView whatsAppPaymentLinkCheckWarningTip;

  /**
   * Although named as a section title, this field has the tooltip widget type. The layout must
   * declare that class under this id, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final WhatsAppFraudToolTipWidget whatsAppSafetyTipsSectionTitle;

  @NonNull
  public final WhatsAppFraudToolTipWidget whatsAppShareBankingDetailsWarningTip;

  private WhatsappFraudTooltipContentWidgetBinding(@NonNull View rootView,
      @NonNull WhatsAppFraudToolTipWidget whatsAppContactWarningTip,
      @NonNull ImageView whatsAppFraudIllustration,
      @NonNull TextView whatsAppPaymentLinkCheckWarningTip,
      @NonNull WhatsAppFraudToolTipWidget whatsAppSafetyTipsSectionTitle,
      @NonNull WhatsAppFraudToolTipWidget whatsAppShareBankingDetailsWarningTip) {
    this.rootView = rootView;
    this.whatsAppContactWarningTip = whatsAppContactWarningTip;
    this.whatsAppFraudIllustration = whatsAppFraudIllustration;
    this.whatsAppPaymentLinkCheckWarningTip = whatsAppPaymentLinkCheckWarningTip;
    this.whatsAppSafetyTipsSectionTitle = whatsAppSafetyTipsSectionTitle;
    this.whatsAppShareBankingDetailsWarningTip = whatsAppShareBankingDetailsWarningTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappFraudTooltipContentWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused with the message "parent", since the parent doubles as the root
    // returned by getRoot.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.whatsapp_fraud_tooltip_content_widget, parent);
    // Binding against the parent means the lookups cover every view under it, not only the ones
    // this call added.
    return bind(parent);
  }

  @NonNull
  public static WhatsappFraudTooltipContentWidgetBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if the first two views are found but the
    // payment link check tip is not, id still holds that tip's id when the block is left, and the
    // exception names it.
    int id;
    missingId: {
      id = R.id.whatsAppContactWarningTip;
      WhatsAppFraudToolTipWidget whatsAppContactWarningTip = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppContactWarningTip == null) {
        break missingId;
      }

      id = R.id.whatsAppFraudIllustration;
      ImageView whatsAppFraudIllustration = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppFraudIllustration == null) {
        break missingId;
      }

      id = R.id.whatsAppPaymentLinkCheckWarningTip;
      TextView whatsAppPaymentLinkCheckWarningTip = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppPaymentLinkCheckWarningTip == null) {
        break missingId;
      }

      id = R.id.whatsAppSafetyTipsSectionTitle;
      WhatsAppFraudToolTipWidget whatsAppSafetyTipsSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppSafetyTipsSectionTitle == null) {
        break missingId;
      }

      id = R.id.whatsAppShareBankingDetailsWarningTip;
      WhatsAppFraudToolTipWidget whatsAppShareBankingDetailsWarningTip = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppShareBankingDetailsWarningTip == null) {
        break missingId;
      }

      return new WhatsappFraudTooltipContentWidgetBinding(rootView, whatsAppContactWarningTip,
          whatsAppFraudIllustration, whatsAppPaymentLinkCheckWarningTip,
          whatsAppSafetyTipsSectionTitle, whatsAppShareBankingDetailsWarningTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
