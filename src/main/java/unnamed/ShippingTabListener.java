/*
 * Single callback that receives the ShippingState of a clicked tab.
 */
package unnamed;

import com.evtetec.android.feature.syi.shipping.tabs.ShippingState;

public interface ShippingTabListener {
    void onTabClicked(@NotNull ShippingState shippingState);
}
