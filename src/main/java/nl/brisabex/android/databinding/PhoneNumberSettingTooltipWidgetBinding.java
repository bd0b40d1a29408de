/*
 * Binds the phone_number_setting_tooltip_widget layout, a tooltip icon and a
 * WhatsAppFraudToolTipWidget text, when its views are inflated straight into a parent. inflate
 * adds the layout to the parent and then binds on the parent, so getRoot returns that parent
 * rather than a view of the layout's own. bind finds both children by id and throws a
 * NullPointerException naming the first missing one.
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
import nl.brisabex.android.features.whatsappfraud.widgets.WhatsAppFraudToolTipWidget;

/**
 * The ViewBinding for the phone_number_setting_tooltip_widget.xml layout.
 */
public final class PhoneNumberSettingTooltipWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView toolTipIcon;

  @NonNull
  public final WhatsAppFraudToolTipWidget toolTipText;

  private PhoneNumberSettingTooltipWidgetBinding(@NonNull View rootView,
      @NonNull ImageView toolTipIcon, @NonNull WhatsAppFraudToolTipWidget toolTipText) {
    this.rootView = rootView;
    this.toolTipIcon = toolTipIcon;
    this.toolTipText = toolTipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberSettingTooltipWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", since the layout is inflated into it and
    // the parent then serves as root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.phone_number_setting_tooltip_widget, parent);
    // Binding on the parent works because the inflated views now sit under it; the returned
    // binding's root is the parent.
    return bind(parent);
  }

  @NonNull
  public static PhoneNumberSettingTooltipWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolTipIcon;
      ImageView toolTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolTipIcon == null) {
        break missingId;
      }

      id = R.id.toolTipText;
      WhatsAppFraudToolTipWidget toolTipText = ViewBindings.findChildViewById(rootView, id);
      if (toolTipText == null) {
        break missingId;
      }

      return new PhoneNumberSettingTooltipWidgetBinding(rootView, toolTipIcon, toolTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
