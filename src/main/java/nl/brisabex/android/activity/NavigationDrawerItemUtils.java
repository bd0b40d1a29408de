package nl.brisabex.android.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.android.core.ui.view.NavigationDrawerItem;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.search.MapSearchViewController;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.payment.PaymentCartCache;

public class NavigationDrawerItemUtils {
	/**
	 * Used to check whether or not a navigation drawer item should be shown
	 * @return true if the item should be shown, false otherwise.
	 */
	private static boolean canBeShown(@NonNull final NavigationDrawerItem item) {
		// Items not listed in the switch are always shown.
		boolean canBeShown = true;
		switch (item) {
			case NAVIGATION_PAYMENT_CART:
				return PaymentCartCache.INSTANCE.hasItems() && MpApplication.getAbbaTestController().isPaymentCartEnabled();
			case NAVIGATION_MY_MP_MY_PAYMENTS:
				return FeatureMatrix.instance().getHasPaymentsInMessaging();
			case NAVIGATION_KIUW:
				return FeatureMatrix.instance().getHasForSaleAroundYou() && MapSearchViewController.isMapSearchAvailable();
			default:
				return canBeShown;
		}
	}

	/**
	 * Retrieves the children items for a navigation drawer item.
	 * @return list of children, or null if the item has no children
	 */
	@Nullable
	public static List<NavigationDrawerItem> getChildItemsForParent(final NavigationDrawerItem parentItem) {
		// The list is created on the first matching child, even if that child is hidden. So null
		// means no item has this parent, while an empty list means every child is hidden.
		List<NavigationDrawerItem> children = null;
		for (NavigationDrawerItem item : NavigationDrawerItem.values()) {
			if (item.parentItem == parentItem) {
				if (children == null) {
					children = new ArrayList<>();
				}
				// check if item should / can be shown
				if (canBeShown(item)) {
					children.add(item);
				}
			}
		}
		return children;
	}

	/**
	 * Retrieves the parent items for the navigation drawer.
	 * @return list of parents
	 */
	@NonNull
	public static List<NavigationDrawerItem> getParentItems() {
		List<NavigationDrawerItem> parentItems = new ArrayList<>();
		for (NavigationDrawerItem item : NavigationDrawerItem.values()) {
			if (item.parentItem == null) {
				// NAVIGATION_DEBUG is never returned as a top-level item, whatever canBeShown
				// returns.
				boolean isProduction = item != NavigationDrawerItem.NAVIGATION_DEBUG;
				if (canBeShown(item) && isProduction) {
					parentItems.add(item);
				}
			}
		}
		return parentItems;
	}
}
