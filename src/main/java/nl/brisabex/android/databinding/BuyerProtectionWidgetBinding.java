/*
 * Binds a widget layout that is merged into a parent the caller supplies, and keeps references to
 * six views: a barrier, an explanation, a header, an icon, a price text and a switch. inflate puts
 * the layout's children into the parent and then runs bind over that parent. bind returns a
 * binding only when every view is present, otherwise it throws naming the first absent id. The
 * parent itself is the root, so there is no overload without a parent.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import nl.brisabex.android.R;

/**
 * All six child fields are set once in the private constructor and never change afterwards.
 */
public final class BuyerProtectionWidgetBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view bind was called on.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier buyerProtectionWidgetBarrier;

  @NonNull
  public final TextView buyerProtectionWidgetExplanation;

  @NonNull
  public final TextView buyerProtectionWidgetHeader;

  @NonNull
  public final ImageView buyerProtectionWidgetIcon;

  @NonNull
  public final TextView buyerProtectionWidgetPrice;

  @NonNull
  public final SwitchCompat buyerProtectionWidgetSwitch;

  private BuyerProtectionWidgetBinding(@NonNull View rootView,
      @NonNull Barrier buyerProtectionWidgetBarrier,
      @NonNull TextView buyerProtectionWidgetExplanation,
      @NonNull TextView buyerProtectionWidgetHeader, @NonNull ImageView buyerProtectionWidgetIcon,
      @NonNull TextView buyerProtectionWidgetPrice,
      @NonNull SwitchCompat buyerProtectionWidgetSwitch) {
    this.rootView = rootView;
    this.buyerProtectionWidgetBarrier = buyerProtectionWidgetBarrier;
    this.buyerProtectionWidgetExplanation = buyerProtectionWidgetExplanation;
    this.buyerProtectionWidgetHeader = buyerProtectionWidgetHeader;
    this.buyerProtectionWidgetIcon = buyerProtectionWidgetIcon;
    this.buyerProtectionWidgetPrice = buyerProtectionWidgetPrice;
    this.buyerProtectionWidgetSwitch = buyerProtectionWidgetSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyerProtectionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws a NullPointerException with the message "parent" before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null root, so the widget's children end up inside
    // parent.
    inflater.inflate(R.layout.buyer_protection_widget, parent);
    // The parent, not a new view, is what bind searches and stores as the root.
    return bind(parent);
  }

  @NonNull
  public static BuyerProtectionWidgetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Checks run in declaration order. If the price and the switch are both missing, the error
      // names the price, since its check comes first.
      id = R.id.buyerProtectionWidgetBarrier;
      Barrier buyerProtectionWidgetBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionWidgetBarrier == null) {
        break missingId;
      }

      id = R.id.buyerProtectionWidgetExplanation;
      TextView buyerProtectionWidgetExplanation = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionWidgetExplanation == null) {
        break missingId;
      }

      id = R.id.buyerProtectionWidgetHeader;
      TextView buyerProtectionWidgetHeader = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionWidgetHeader == null) {
        break missingId;
      }

      id = R.id.buyerProtectionWidgetIcon;
      ImageView buyerProtectionWidgetIcon = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionWidgetIcon == null) {
        break missingId;
      }

      id = R.id.buyerProtectionWidgetPrice;
      TextView buyerProtectionWidgetPrice = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionWidgetPrice == null) {
        break missingId;
      }

      id = R.id.buyerProtectionWidgetSwitch;
      SwitchCompat buyerProtectionWidgetSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionWidgetSwitch == null) {
        break missingId;
      }

      return new BuyerProtectionWidgetBinding(rootView, buyerProtectionWidgetBarrier,
          buyerProtectionWidgetExplanation, buyerProtectionWidgetHeader, buyerProtectionWidgetIcon,
          buyerProtectionWidgetPrice, buyerProtectionWidgetSwitch);
    }
    // The resource name gives a readable id in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
