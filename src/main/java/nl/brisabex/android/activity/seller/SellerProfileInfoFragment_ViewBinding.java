/*
 * Attaches debounced click listeners from five required views in the seller info fragment's layout
 * to the fragment's handlers, and removes them in unbind. Each view is kept in its own field
 * between binding and unbinding. A missing view makes the constructor throw, so the layout must
 * contain all five.
 */
package nl.brisabex.android.activity.seller;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.brisabex.android.R;

/**
 * <h1>SellerProfileInfoFragment_ViewBinding class.</h1>
 * In this class all buttons, textviews and layouts are described.
 */
public class SellerProfileInfoFragment_ViewBinding implements Unbinder {
  private SellerProfileInfoFragment target;

  private View view2131364210;

  private View view2131364215;

  private View view2131364211;

  private View view2131364224;

  private View view2131364221;

  @UiThread
  public SellerProfileInfoFragment_ViewBinding(final SellerProfileInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted method name if the id is absent from the source
    // view.
    view = Utils.findRequiredView(source, R.id.allDescription, "method 'openMoreDescriptionActivity'");
    view2131364210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMoreDescriptionActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sellerProfileInfoMoreReviewsLink, "method 'openMoreReviewsActivity'");
    view2131364215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMoreReviewsActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.sellerPhoneNumberText, "method 'callPhone'");
    view2131364211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    // Two views share openMapView, so tapping either the map view or the location text has the
    // same effect.
    view = Utils.findRequiredView(source, R.id.vipMapView, "method 'openMapView'");
    view2131364224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMapView();
      }
    });
    view = Utils.findRequiredView(source, R.id.sellerLocationText, "method 'openMapView'");
    view2131364221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMapView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerProfileInfoFragment target = this.target;
    // Guards against a second unbind, which would otherwise call methods on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The constructor set all five fields, so they are cleared without null checks. Removing the
    // listeners means the views no longer hold the fragment.
    view2131364210.setOnClickListener(null);
    view2131364210 = null;
    view2131364215.setOnClickListener(null);
    view2131364215 = null;
    view2131364211.setOnClickListener(null);
    view2131364211 = null;
    view2131364224.setOnClickListener(null);
    view2131364224 = null;
    view2131364221.setOnClickListener(null);
    view2131364221 = null;
  }
}
