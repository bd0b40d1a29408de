/*
 * Maps banner slot constants to the string keys used for ad targeting, and maps those keys back to
 * constants. Each constant holds one key: forValue turns a key into its constant when JSON is
 * read, toString gives the key back, and the two search helpers pick the result-list slots.
 */
package nl.brisabex.android.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.activity.search.ItemsVisualisation;

public enum BannerTargetingPosition {
    SRP_HEADER("SRP_HEADER"),
    LRP_LIST("LRP"),
    LRP_GRID("galleryview"),
    VIP_MEDIUM_RECTANGLE("VIP_MEDIUM_RECTANGLE"),
    VIP_PHONE_MID("VIP_LEADERBOARD_MID1"),
    VIP_GALLERY_BANNER("VIP_GALLERY_BANNER"),
    VIP_DESCRIPTION_BANNER("VIP_DESCRIPTION_BANNER"),
    HP_DISCOVERY_FEED("feed_1"),
    VIP_CUSTOM_BANNER("vip_native"),
    FEED_CUSTOM_BANNER("native"),
    VIP_CUSTOM_BANNER_2("vip_native_2"),
    UNKNOWN("unknown");

    private final String key;

    BannerTargetingPosition(String key) {
        this.key = key;
    }

    /**
     * Matches the exact, case-sensitive key, not the constant name, so "galleryview" gives
     * LRP_GRID while "LRP_GRID" gives UNKNOWN. Null, empty or unmatched input also gives UNKNOWN
     * rather than failing.
     */
    @JsonCreator
    public static BannerTargetingPosition forValue(final String value) {
        if (!TextUtils.isEmpty(value)) {
            for (BannerTargetingPosition banner : BannerTargetingPosition.values()) {
                if (value.equals(banner.key)) {
                    return banner;
                }
            }
        }
        return BannerTargetingPosition.UNKNOWN;
    }

    public static BannerTargetingPosition getTargetingKeyFor(ItemsVisualisation visualisation) {
        if (ItemsVisualisation.LIST == visualisation) {
            return LRP_LIST;
        }
        if (ItemsVisualisation.GALLERY == visualisation) {
            return LRP_GRID;
        }
        // A null visualisation, or any other one, ends up here.
        return UNKNOWN;
    }

    public static List<BannerTargetingPosition> getTargetingPositionsForSearch() {
        // A new mutable list is built on every call, with the list slot before the grid slot.
        List<BannerTargetingPosition> positions = new ArrayList<>();
        positions.add(LRP_LIST);
        positions.add(LRP_GRID);
        return positions;
    }

    @Override
    public String toString() {
        return this.key;
    }
}
