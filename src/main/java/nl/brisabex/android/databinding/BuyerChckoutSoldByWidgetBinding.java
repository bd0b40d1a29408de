/*
 * Binds a layout that is inflated straight into a required parent and has no child views of its
 * own to reference, so the parent itself becomes the root returned by getRoot.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import nl.brisabex.android.R;

public final class BuyerChckoutSoldByWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private BuyerChckoutSoldByWidgetBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyerChckoutSoldByWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, which is why the binding's
    // root is parent and not a separate inflated view.
    inflater.inflate(R.layout.buyer_chckout_sold_by_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static BuyerChckoutSoldByWidgetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BuyerChckoutSoldByWidgetBinding(rootView);
  }
}
