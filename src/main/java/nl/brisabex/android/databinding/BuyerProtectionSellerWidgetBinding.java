/*
 * Binds a layout whose views are inflated straight into a parent that the caller supplies, so that
 * parent becomes the binding's root. inflate adds the layout's children to the parent. bind then
 * searches the parent for six required widget views, including a "new" badge, and returns a
 * binding only when all six are found. There is no parent-less inflate overload, because the
 * children need an existing container to go into.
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
 * getRoot returns the container the views were merged into, not a view created by this layout.
 */
public final class BuyerProtectionSellerWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buyerProtectionNewBadge;

  @NonNull
  public final Barrier buyerProtectionWidgetBarrier;

  @NonNull
  public final TextView buyerProtectionWidgetExplanation;

  @NonNull
  public final TextView buyerProtectionWidgetHeader;

  @NonNull
  public final ImageView buyerProtectionWidgetIcon;

  @NonNull
  public final SwitchCompat buyerProtectionWidgetSwitch;

  private BuyerProtectionSellerWidgetBinding(@NonNull View rootView,
      @NonNull TextView buyerProtectionNewBadge, @NonNull Barrier buyerProtectionWidgetBarrier,
      @NonNull TextView buyerProtectionWidgetExplanation,
      @NonNull TextView buyerProtectionWidgetHeader, @NonNull ImageView buyerProtectionWidgetIcon,
      @NonNull SwitchCompat buyerProtectionWidgetSwitch) {
    this.rootView = rootView;
    this.buyerProtectionNewBadge = buyerProtectionNewBadge;
    this.buyerProtectionWidgetBarrier = buyerProtectionWidgetBarrier;
    this.buyerProtectionWidgetExplanation = buyerProtectionWidgetExplanation;
    this.buyerProtectionWidgetHeader = buyerProtectionWidgetHeader;
    this.buyerProtectionWidgetIcon = buyerProtectionWidgetIcon;
    this.buyerProtectionWidgetSwitch = buyerProtectionWidgetSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyerProtectionSellerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException whose message is "parent", before the inflater runs.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, the inflater attaches the inflated children to
    // parent and returns parent.
    inflater.inflate(R.layout.buyer_protection_seller_widget, parent);
    // Binding the parent gives the same result as calling bind directly on that container.
    return bind(parent);
  }

  @NonNull
  public static BuyerProtectionSellerWidgetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The first null stops the search. If both the badge and the switch are missing, only the
      // badge id is reported.
      id = R.id.buyerProtectionNewBadge;
      TextView buyerProtectionNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionNewBadge == null) {
        break missingId;
      }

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

      id = R.id.buyerProtectionWidgetSwitch;
      SwitchCompat buyerProtectionWidgetSwitch = ViewBindings.findChildViewById(rootView, id);
      if (buyerProtectionWidgetSwitch == null) {
        break missingId;
      }

      return new BuyerProtectionSellerWidgetBinding(rootView, buyerProtectionNewBadge,
          buyerProtectionWidgetBarrier, buyerProtectionWidgetExplanation,
          buyerProtectionWidgetHeader, buyerProtectionWidgetIcon, buyerProtectionWidgetSwitch);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
