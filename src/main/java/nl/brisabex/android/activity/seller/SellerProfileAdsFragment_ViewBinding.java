/*
 * Connects the fragment's show-all-adverts view to its handler through a debounced click listener,
 * and detaches it again in unbind. The view is required, so binding throws if the source view tree
 * lacks it.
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
 * <h1>SellerProfileAdsFragment_ViewBinding class.</h1>
 * In this class all buttons, textviews and layouts are described.
 */
public class SellerProfileAdsFragment_ViewBinding implements Unbinder {
  private SellerProfileAdsFragment target;

  private View view2131364228;

  @UiThread
  public SellerProfileAdsFragment_ViewBinding(final SellerProfileAdsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sellerProfileAdsAlleButton, "method 'showAllAdvertsFromASeller'");
    // Kept in a field so that unbind can remove the listener, which holds the fragment.
    view2131364228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllAdvertsFromASeller();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerProfileAdsFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131364228.setOnClickListener(null);
    view2131364228 = null;
  }
}
