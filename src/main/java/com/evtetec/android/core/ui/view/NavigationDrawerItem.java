/*
 * Defines the navigation drawer entries as enum constants. Each one bundles a title string id, an
 * optional subtitle id, an icon id, an optional parent entry, a beta flag and an optional badge
 * type. A zero id marks an absent resource, so toString and getSubtitle return an empty string for
 * it. Entries under NAVIGATION_MY_MP point back to it through parentItem, which forms a one-level
 * tree. Badge counts are not stored; they are read from the badge type's provider on each call.
 */
package com.evtetec.android.core.ui.view;

import android.content.Context;
import android.view.View;

import com.evtetec.android.base.BaseApplication;
import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.base.utils.badging.BadgeType;

import unnamed.AppStrings.Strings;
import unnamed.ColorIds;
import unnamed.ResourceIds;
import androidx.annotation.NonNull;

public enum NavigationDrawerItem {
    NAVIGATION_HOME(Strings.navigationHome, 0, ColorIds.Icons.home),
    NAVIGATION_BROWSE(Strings.navigationBrowse, 0, ColorIds.Icons.menu_browse),
    NAVIGATION_KIUW(Strings.navigationKiuw, 0, ColorIds.Icons.location),
    NAVIGATION_PLACE_AD(Strings.navigationPlaceAd, 0, ColorIds.Icons.camera),
    NAVIGATION_CHATS(Strings.navigationChats, 0, ColorIds.Icons.messages, null, false, BadgeType.MESSAGES),
    NAVIGATION_NOTIFICATIONS(Strings.navigationNotifications, 0, ColorIds.Icons.notification, null, false, BadgeType.ALERTS),
    NAVIGATION_PAYMENT_CART(Strings.navigationPaymentCart, 0, ColorIds.Icons.shoppingcart, null, false, BadgeType.PAYMENTS),
    NAVIGATION_MY_MP(Strings.navigationPersonalPage, 0, ColorIds.Icons.profile),
    /**
     * Sub-entries pass 0 as the icon and NAVIGATION_MY_MP as the parent. The parent has to be
     * declared above them, because an enum constant cannot refer to a later constant in its
     * arguments.
     */
    NAVIGATION_MY_MP_BIDS(Strings.navigationMyMpBids, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_FAVORITES(Strings.navigationMyMpFavorites, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_CONCEPTS(Strings.navigationMyMpConcepts, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_MY_ADS(Strings.navigationMyMpMyAds, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_MY_PAYMENTS(Strings.navigationMyMpPayment, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_FAVORITE_SELLERS(Strings.myMpFavoriteSellersTitle, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_SEARCH_HISTORY(Strings.navigationMyMpSearchHistory, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_MY_MP_RECENTLY_VIEWED(Strings.navigationMyMpRecentlyViewed, 0, 0, NAVIGATION_MY_MP),
    NAVIGATION_REVIEWS(Strings.myExperiences, 0, ResourceIds.DrawableIds.review_entry_navy),
    NAVIGATION_CARS(Strings.navigationCars, 0, ResourceIds.DrawableIds.cars_menu),
    NAVIGATION_CONTACT_CS(Strings.navigationContact, 0, ColorIds.Icons.newdoc),
    NAVIGATION_SETTINGS(Strings.navigationSettings, 0, ColorIds.Icons.settings),
    NAVIGATION_CONSENT_EDITOR(ResourceIds.StringIds.editGdprConsentSettings, 0, ColorIds.Icons.eye_closed),
    /**
     * The debug entry is the only constant with a nonzero subtitle id, and it has no icon.
     */
    NAVIGATION_DEBUG(Strings.navigationDebugTitle, Strings.navigationDebugSubtitle, 0);

    private int titleResource;
    private int subtitleResource;
    private int drawable;
    private boolean isBeta;
    /**
     * Null for top-level entries; only the NAVIGATION_MY_MP children set it.
     */
    public NavigationDrawerItem parentItem;
    /**
     * Null for entries without a counter; only the chats, notifications and payment cart entries
     * set one.
     */
    private BadgeType badgeType;

    /**
     * Shorthand for a top-level entry with no parent, no badge and the beta flag off.
     */
    NavigationDrawerItem(final int resTitle, final int resSubtitle, final int drawable) {
        this(resTitle, resSubtitle, drawable, null, false, null);
    }

    NavigationDrawerItem(final int resTitle, final int resSubtitle, final int drawable, final NavigationDrawerItem parentItem) {
        this(resTitle, resSubtitle, drawable, parentItem, false, null);
    }

    /**
     * Every constant listed passes false for isBeta, so isBeta() returns false for all of them.
     */
    NavigationDrawerItem(final int resTitle, final int resSubtitle, final int drawable, final NavigationDrawerItem parentItem, final boolean isBeta, final BadgeType badgeType) {
        titleResource = resTitle;
        subtitleResource = resSubtitle;
        this.drawable = drawable;
        this.parentItem = parentItem;
        this.isBeta = isBeta;
        this.badgeType = badgeType;
    }

    @NonNull
    public String getSubtitle(final @NonNull Context context) {
        // The settings entry shows a subtitle depending on the login state
        if (equals(NAVIGATION_SETTINGS)) {
            final HzUserSettings userSettings = new HzUserSettings(BaseApplication.Companion.getAppContext());
            return context.getResources().getString(userSettings.isUserLoggedIn() ?
                    Strings.navigationSettingsSubtitleLoggedIn : Strings.navigationSettingsSubtitleLoggedOut);
        }

        // Zero means no subtitle, so for example NAVIGATION_HOME returns "" here.
        return subtitleResource == 0 ? "" : context.getResources().getString(subtitleResource);
    }

    @NonNull
    public String getSubtitle(final @NonNull View v) {
        return getSubtitle(v.getContext());
    }

    @Override
    @NonNull
    public String toString() {
        final String result;
        // The title is resolved through the application context, so toString needs no caller
        // context; a title id of 0 gives "".
        if (getTitle() == 0) {
            result = "";
        } else {
            result = BaseApplication.Companion.getAppContext().getString(titleResource);
        }
        return result;
    }

    /**
     * Reads the count straight from the badge type's provider on each call, with no caching.
     */
    public int getBadgeNumber() {
        return this.badgeType.getBadgeProvider()
                .getBadgeCount();
    }

    public int getDrawableId() {
        return drawable;
    }

    public int getTitle() {
        return titleResource;
    }

    public boolean hasBadgeNumber() {
        // Checks for null before asking the provider, so entries without a badge type report
        // false; a count of 0 also reports false.
        return this.badgeType != null && this.badgeType.getBadgeProvider().getBadgeCount() > 0;
    }

    public boolean isBeta() {
        return isBeta;
    }
}
