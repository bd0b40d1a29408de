/*
 * Defines the fixed set of navigation drawer entries, each with a title and optional subtitle
 * string resource, an icon drawable, an optional parent entry and an optional badge-count
 * provider. Entries without a parent form the top level, and entries naming a parent form that
 * parent's sub-list. getParentItems and getChildItemsForParent build these lists from values(), so
 * they follow declaration order. Both pass entries through canBeShown, which hides some of them
 * based on feature flags, an A/B-test setting, cart contents or map-search availability, checked
 * afresh on every call.
 */
package nl.brisabex.android.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.MapSearchViewController;
import com.evtetec.android.base.utils.badging.BadgeCountProvider;
import nl.brisabex.android.config.FeatureMatrix;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.payment.PaymentCartCache;
import com.evtetec.android.base.utils.badging.BadgeType;

public enum NavigationDrawerItem {
    NAVIGATION_HOME(R.string.navigationHome, 0, R.drawable.home),
    NAVIGATION_BROWSE(R.string.navigationBrowse, 0, R.drawable.menu_browse),
    NAVIGATION_KIUW(R.string.navigationKiuw, 0, R.drawable.location),
    NAVIGATION_PLACE_AD(R.string.navigationPlaceAd, 0, R.drawable.camera),
    /**
     * Only the chats, notifications and payment-cart entries get a badge provider; the others
     * leave badgeCountProvider null.
     */
    NAVIGATION_CHATS(R.string.navigationChats, 0, R.drawable.messages, null, false, BadgeType.MESSAGES.getBadgeProvider()),
    NAVIGATION_NOTIFICATIONS(R.string.navigationNotifications, 0, R.drawable.notification, null, false, BadgeType.ALERTS.getBadgeProvider()),
    NAVIGATION_PAYMENT_CART(R.string.navigationPaymentCart, 0, R.drawable.shoppingcart, null, false, BadgeType.PAYMENTS.getBadgeProvider()),
    NAVIGATION_MY_MP(R.string.navigationPersonalPage, 0, R.drawable.profile),
    /**
     * These children name NAVIGATION_MY_MP as parent, which must be declared above them because an
     * enum constant cannot refer to one declared later.
     */
    NAVIGATION_MY_MP_BIDS(R.string.navigationMyMpBids, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_FAVORITES(R.string.navigationMyMpFavorites, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_CONCEPTS(R.string.navigationMyMpConcepts, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_MY_ADS(R.string.navigationMyMpMyAds, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_MY_PAYMENTS(R.string.navigationMyMpPayment, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_SEARCH_HISTORY(R.string.navigationMyMpSearchHistory, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_RECENTLY_VIEWED(R.string.navigationMyMpRecentlyViewed, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_REVIEWS(R.string.myExperiences, 0, R.drawable.review_entry_navy),
    NAVIGATION_CARS(R.string.navigationCars, 0, R.drawable.cars_menu),
    NAVIGATION_CONTACT_CS(R.string.navigationContact, 0, R.drawable.newdoc),
    NAVIGATION_SETTINGS(R.string.navigationSettings, 0, R.drawable.settings),
    /**
     * The only constant with a nonzero subtitle resource.
     */
    NAVIGATION_DEBUG(R.string.navigationDebugTitle, R.string.navigationDebugSubtitle, 0);

    /**
     * 0 means no subtitle; getSubtitle then returns an empty string.
     */
    private int subtitleResource;

    private int titleResource;

    private int drawable;

    /**
     * Every constant declared above passes false.
     */
    private boolean isBeta;
    private BadgeCountProvider badgeCountProvider;
    /**
     * null marks a top-level entry.
     */
    private NavigationDrawerItem parentItem;

    NavigationDrawerItem(int title, int subtitle, int drawableId) {
        this(title, subtitle, drawableId, null, false, null);
    }

    NavigationDrawerItem(int title, int subtitle, int drawableId, NavigationDrawerItem item) {
        this(title, subtitle, drawableId, item, false, null);
    }

    NavigationDrawerItem(int title, int subtitle, int drawable, NavigationDrawerItem parentItem, boolean isBeta, BadgeCountProvider badgeCountProvider) {
        this.titleResource = title;
        this.subtitleResource = subtitle;
        this.drawable = drawable;
        this.parentItem = parentItem;
        this.isBeta = isBeta;
        this.badgeCountProvider = badgeCountProvider;
    }

    /**
     * Entries not named in the switch are always shown. For example, the payment cart appears only
     * when the cart cache holds items and the test flag is on; with an empty cart the && stops
     * early and the test controller is not consulted.
     */
    private static boolean canBeShown(@NonNull final NavigationDrawerItem currentItem) {
        switch (currentItem) {
            case NAVIGATION_MY_MP_MY_PAYMENTS:
                return FeatureMatrix.instance().getHasPaymentsInMessaging();

            case NAVIGATION_PAYMENT_CART:
                return PaymentCartCache.INSTANCE.hasItems() && MpApplication.getAbbaTestController().isPaymentCartEnabled();
            case NAVIGATION_KIUW:
                return FeatureMatrix.instance().getHasForSaleAroundYou() && MapSearchViewController.isMapSearchAvailable();
            default:
                return true;
        }
    }

    public int getDrawableId() {
        return drawable;
    }

    public int getTitle() {
        return titleResource;
    }

    public boolean isBeta() {
        return isBeta;
    }

    /**
     * Throws a NullPointerException for entries without a provider, so callers check
     * hasBadgeNumber first; the count is fetched from the provider on each call, not stored.
     */
    public int getBadgeNumber(){
        return badgeCountProvider.getBadgeCount();
    }

    public boolean hasBadgeNumber(){
        return badgeCountProvider != null;
    }

    @NonNull
    public String getSubtitle(@NonNull View view){
        // Settings ignores its subtitle resource (0) and picks one of two strings from the current
        // login state, so its subtitle follows login and logout.
        if (this.equals(NAVIGATION_SETTINGS)) {
            return view.getResources().getString(MpDataModel.getInstance().isUserLoggedIn()
                    ? R.string.navigationSettingsSubtitleLoggedIn
                    : R.string.navigationSettingsSubtitleLoggedOut);
        } else {
            return subtitleResource == 0 ? "" : view.getResources().getString(subtitleResource);
        }
    }

    @Override
    @NonNull
    public String toString(){
        // Resolves through the application context rather than a View, so no view is needed to get
        // the label.
        return getTitle() == 0 ? "" : MpApplication.getAppContext().getString(titleResource);
    }

    @Nullable
    public static List<NavigationDrawerItem> getChildItemsForParent(final NavigationDrawerItem parentItem){
        // Starts null and is created only when some entry has the given parent, so the result is
        // null for an entry with no children but an empty list when children exist and none pass
        // canBeShown; for NAVIGATION_MY_MP with payments in messaging off, six of its seven
        // children are returned.
        List<NavigationDrawerItem> subItems = null;
        NavigationDrawerItem [] items = NavigationDrawerItem.values();
        for(NavigationDrawerItem item : items){
            // Identity comparison is enough for enum constants; passing null matches the top-level
            // entries and, unlike getParentItems, keeps NAVIGATION_DEBUG.
            if (item.parentItem == parentItem){
                if (subItems == null){
                    subItems = new ArrayList<>();
                }
                if (canBeShown(item)) {
                    subItems.add(item);
                }
            }
        }

        return subItems;
    }

    @NonNull
    public static List<NavigationDrawerItem> getParentItems(){
        // Always returns a list, possibly empty, in declaration order.
        List<NavigationDrawerItem> parentItems = new ArrayList<>();
        NavigationDrawerItem [] items = NavigationDrawerItem.values();
        for(NavigationDrawerItem item : items){
            if (item.parentItem == null){
                // The debug entry is never listed among the top-level items
                if (canBeShown(item) && !item.equals(NAVIGATION_DEBUG)) {
                   parentItems.add(item);
                }
            }
        }
        return parentItems;
    }
 }
