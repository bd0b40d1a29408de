/*
 * Binds a small indicator widget layout that is inflated directly into a caller's parent, which
 * then acts as the root. inflate needs a non-null parent, adds the layout's children to it and
 * binds against that parent. bind requires only the one image view and throws a
 * NullPointerException naming its id if it is absent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import nl.brisabex.android.R;

public final class WhatsappFraudPageIndicatorWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ctaWhatsAppFraudNext;

  private WhatsappFraudPageIndicatorWidgetBinding(@NonNull View rootView,
      @NonNull ImageView ctaWhatsAppFraudNext) {
    this.rootView = rootView;
    this.ctaWhatsAppFraudNext = ctaWhatsAppFraudNext;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappFraudPageIndicatorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent stops here with the message "parent", before any inflation.
    Objects.requireNonNull(parent, "parent");
    // Because the parent is non-null, the children are attached to it right away, and a repeated
    // call on the same parent adds a second copy.
    inflater.inflate(R.layout.whatsapp_fraud_page_indicator_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static WhatsappFraudPageIndicatorWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ctaWhatsAppFraudNext;
      ImageView ctaWhatsAppFraudNext = ViewBindings.findChildViewById(rootView, id);
      if (ctaWhatsAppFraudNext == null) {
        break missingId;
      }

      return new WhatsappFraudPageIndicatorWidgetBinding(rootView, ctaWhatsAppFraudNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
