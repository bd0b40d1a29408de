/*
 * Fills pullToRefreshLayout of a DiscoveryFeedFragment from its inflated view and clears it again;
 * ButterKnife.bind in the fragment's onCreateView returns this object as its Unbinder.
 */
package nl.brisabex.android.activity.discovery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.brisabex.android.R;

public class DiscoveryFeedFragment_ViewBinding implements Unbinder {
  private DiscoveryFeedFragment target;

  @UiThread
  public DiscoveryFeedFragment_ViewBinding(DiscoveryFeedFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a SwipeRefreshLayout.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discoveryPullToRefresh, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFeedFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
  }
}
