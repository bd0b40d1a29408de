/*
 * Describes the fixed set of advertising slots a feed can hold. Each constant ties a number, an
 * optional banner targeting position, a RecyclerView view-type id, a repeat rule and an optional
 * custom-banner template. All four constants go through the five-argument constructor, which fills
 * maxTimes with the -1 sentinel.
 */
package nl.brisabex.android.features.feeds.advertising;

import androidx.annotation.NonNull;

import com.evtetec.android.core.appresources.R;
import com.evtetec.android.core.datamodel.BannerTargetingPosition;

import nl.brisabex.android.utils.BannerUtils;

/**
 * The index values 11, 10, 26 and 20 are not in declaration order, so sorting by index gives a
 * different order than ordinal(). Only CUSTOM_BANNER supplies a targeting position and a template;
 * the other three pass null for both, so readers of those fields must allow null.
 */
public enum AdvertisingPositionData {
    NATIVE_ADSENSE_FOR_SHOPPING(
            11,
            null,
            R.id.viewTypeFeedNativeAdsense,
            AdvertisingRepeatType.OnceInPage,
            null),
    AFSH_OVER_AFS_ADSENSE(
            10,
            null,
            R.id.viewTypeAfshOverAfsAdsense,
            AdvertisingRepeatType.OnceInPage,
            null),
    NATIVE_ADSENSE_FOR_SHOPPING_SECOND_POSITION(
            26,
            null,
            R.id.viewTypeFeedNativeAdsenseSecond,
            AdvertisingRepeatType.OnceInPage,
            null),
    CUSTOM_BANNER(
            20,
            BannerTargetingPosition.FEED_CUSTOM_BANNER,
            R.id.viewTypeFeedCustomBanner,
            AdvertisingRepeatType.OnceInPage,
            BannerUtils.CustomBanners.Template.FEED);

    protected final int index;
    protected final BannerTargetingPosition bannerTargetingPosition;
    protected final int viewType;
    @NonNull
    protected final AdvertisingRepeatType advertisingRepeatType;
    protected final BannerUtils.CustomBanners.Template template;
    /**
     * Every constant here gets INVALID_MAX_TIMES (-1) through the shorter constructor, so code
     * reading this must treat -1 as "not set" rather than as a count.
     */
    protected final int maxTimes;
    private static final int INVALID_MAX_TIMES = -1;

    /**
     * Delegates to the full constructor with maxTimes fixed to -1, so constants that omit a limit
     * still get a defined value.
     */
    AdvertisingPositionData(int index, BannerTargetingPosition bannerTargetingPosition, int viewType, AdvertisingRepeatType advertisingRepeatType, BannerUtils.CustomBanners.Template template) {
        this(index, bannerTargetingPosition, viewType, advertisingRepeatType, template, INVALID_MAX_TIMES);
    }

    AdvertisingPositionData(int index, BannerTargetingPosition bannerTargetingPosition, int viewType, @NonNull AdvertisingRepeatType advertisingRepeatType, BannerUtils.CustomBanners.Template template, int maxTimes) {
        this.index = index;
        this.bannerTargetingPosition = bannerTargetingPosition;
        this.viewType = viewType;
        this.advertisingRepeatType = advertisingRepeatType;
        this.template = template;
        this.maxTimes = maxTimes;
    }
}
