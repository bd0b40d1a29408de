/*
 * Builds a holder for the price widget layout: a LinearLayout root with a price text, a no-price
 * text and a legal text inside its own legal block. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout and hands the root to bind. bind looks up each
 * child by id and returns the holder only when all four are found; otherwise it throws, naming the
 * first id it could not find.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SaleabilityPriceWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView legal;

  @NonNull
  public final LinearLayout legalBlock;

  @NonNull
  public final TextView noPrice;

  @NonNull
  public final TextView price;

  private SaleabilityPriceWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView legal,
      @NonNull LinearLayout legalBlock, @NonNull TextView noPrice, @NonNull TextView price) {
    this.rootView = rootView;
    this.legal = legal;
    this.legalBlock = legalBlock;
    this.noPrice = noPrice;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilityPriceWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilityPriceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // attaching the root. addView then attaches it only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.saleability_price_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilityPriceWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so leaving the block early keeps the id
    // that failed. For example, if legal and legalBlock are found but noPrice is not, the message
    // names the noPrice resource.
    missingId: {
      id = R.id.legal;
      TextView legal = ViewBindings.findChildViewById(rootView, id);
      if (legal == null) {
        break missingId;
      }

      id = R.id.legalBlock;
      LinearLayout legalBlock = ViewBindings.findChildViewById(rootView, id);
      if (legalBlock == null) {
        break missingId;
      }

      id = R.id.noPrice;
      TextView noPrice = ViewBindings.findChildViewById(rootView, id);
      if (noPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      return new SaleabilityPriceWidgetBinding((LinearLayout) rootView, legal, legalBlock, noPrice,
          price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
