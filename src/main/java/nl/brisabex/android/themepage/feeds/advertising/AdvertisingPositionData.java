/*
 * Declares a fixed table of feed ad slots. Each slot pairs an item index with a banner targeting
 * position, a view type id, an AdvertisingRepeatType, an optional custom banner template and a
 * maxTimes value. The five-argument constructor delegates to the six-argument one, so every
 * constant declared without a cap stores INVALID_MAX_TIMES.
 */
package nl.brisabex.android.themepage.feeds.advertising;

import androidx.annotation.NonNull;

import nl.brisabex.android.R;
import nl.brisabex.android.utils.BannerTargetingPosition;
import nl.brisabex.android.utils.BannerUtils;

public enum AdvertisingPositionData {
    ONBOARDING_BANNER_FIRST_PAGE_FIRST_POS(0, BannerTargetingPosition.FEED_ONBOARDING, R.id.viewTypeFeedOnboardingBanner, AdvertisingRepeatType.None, BannerUtils.CustomBanners.Template.ONBOARDING),
    /**
     * This is the only constant that passes maxTimes explicitly (2); every other constant gets
     * INVALID_MAX_TIMES through the shorter constructor.
     */
    ONBOARDING_BANNER_EVERY_PAGE_6TH_POS(5, BannerTargetingPosition.FEED_ONBOARDING, R.id.viewTypeFeedOnboardingBannerRepetitive, AdvertisingRepeatType.IndependentOfPage, BannerUtils.CustomBanners.Template.ONBOARDING, 2),
    /**
     * The two native entries pass null for both the targeting position and the template.
     */
    NATIVE_ADSENSE_FOR_SHOPPING(11, null, R.id.viewTypeFeedNativeAdsense, AdvertisingRepeatType.OnceInPage, null),
    NATIVE_ADSENSE_FOR_SHOPPING_SECOND_POSITION(26, null, R.id.viewTypeFeedNativeAdsenseSecond, AdvertisingRepeatType.OnceInPage, null),
    /**
     * Same index and targeting position as FeedAdvertisingAdapter.Positions.CUSTOM_BANNER, but
     * that adapter reads its own Positions constant, not this one.
     */
    CUSTOM_BANNER(20, BannerTargetingPosition.FEED_CUSTOM_BANNER, R.id.viewTypeFeedCustomBanner, AdvertisingRepeatType.OnceInPage, BannerUtils.CustomBanners.Template.FEED);

    /**
     * Sentinel stored when a constant is declared without a maxTimes argument.
     */
    private static final int INVALID_MAX_TIMES = -1;

    protected final int index;
    protected final BannerTargetingPosition bannerTargetingPosition;
    protected final int viewType;
    /**
     * Marked non-null, unlike bannerTargetingPosition and template, which are null for the native
     * entries.
     */
    @NonNull
    protected final AdvertisingRepeatType advertisingRepeatType;
    protected final BannerUtils.CustomBanners.Template template;
    protected final int maxTimes;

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
