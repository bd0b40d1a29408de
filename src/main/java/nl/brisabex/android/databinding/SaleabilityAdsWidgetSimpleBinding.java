/*
 * Binds saleability_ads_widget_simple, a LinearLayout root holding a header TextView and a
 * RecyclerView list. bind looks up the header first, then the list, and returns a binding only
 * when both exist. The class only finds the views: it sets no text, adapter or layout manager.
 */
package nl.brisabex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.brisabex.android.R;

public final class SaleabilityAdsWidgetSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adsHeader;

  /**
   * Held as found. Nothing in this class gives the RecyclerView an adapter or a layout manager.
   */
  @NonNull
  public final RecyclerView adsList;

  private SaleabilityAdsWidgetSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adsHeader, @NonNull RecyclerView adsList) {
    this.rootView = rootView;
    this.adsHeader = adsHeader;
    this.adsList = adsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleabilityAdsWidgetSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleabilityAdsWidgetSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.saleability_ads_widget_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleabilityAdsWidgetSimpleBinding bind(@NonNull View rootView) {
    int id;
    // The header is checked before the list. If both are missing, the message names adsHeader, and
    // adsList is never searched.
    missingId: {
      id = R.id.adsHeader;
      TextView adsHeader = ViewBindings.findChildViewById(rootView, id);
      if (adsHeader == null) {
        break missingId;
      }

      id = R.id.adsList;
      RecyclerView adsList = ViewBindings.findChildViewById(rootView, id);
      if (adsList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SaleabilityAdsWidgetSimpleBinding((LinearLayout) rootView, adsHeader, adsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
