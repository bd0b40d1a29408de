/*
 * Decides whether an ad screen shows a car inspection banner or sheet, and records banner
 * dismissals per ad. Both checks first push the ad's top-level category into the shared category
 * helper and then ask it whether cars are selected, so each check changes the helper's selection.
 * Only the banner check also consults the stored per-item setting.
 */
package unnamed;

import com.evtetec.android.core.utils.category.CategorySelectionHelper;

import nl.brisabex.android.chat.ChatFeatureFlags;
import nl.brisabex.android.datamodel.newapi.Ad;

@StabilityInferred(parameters = 0)
public final class CarInspectionBannerController {
    public static final int $stable = 8;

    @NotNull
    private final CarInspectionBannerSetting carInspectionServiceBannerSetting;

    @NotNull
    private final ChatFeatureFlags moduleConfig;

    @NotNull
    private final CategorySelectionHelper categorySelectionHelper;

    public CarInspectionBannerController(@NotNull CarInspectionBannerSetting carInspectionServiceBannerSetting, @NotNull ChatFeatureFlags moduleConfig, @NotNull CategorySelectionHelper categorySelectionHelper) {
        Intrinsics.checkNotNullParameter(carInspectionServiceBannerSetting, "carInspectionServiceBannerSetting");
        Intrinsics.checkNotNullParameter(moduleConfig, "moduleConfig");
        Intrinsics.checkNotNullParameter(categorySelectionHelper, "categorySelectionHelper");
        this.carInspectionServiceBannerSetting = carInspectionServiceBannerSetting;
        this.moduleConfig = moduleConfig;
        this.categorySelectionHelper = categorySelectionHelper;
    }

    /**
     * Forwards the ad's itemId to the setting so later banner checks for that item can come back
     * false.
     */
    public final void dismissCarInspectionBanner(@NotNull Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "");
        CarInspectionBannerSetting carInspectionBannerSetting = this.carInspectionServiceBannerSetting;
        String str = ad.itemId;
        Intrinsics.checkNotNullExpressionValue(str, "itemId");
        carInspectionBannerSetting.dismissCarInspectionBanner(str);
    }

    /**
     * True only when the banner flag is on, z is true, the ad is in cars and the setting still
     * allows this itemId; with z false the result is false and the setting is never asked.
     */
    public final boolean shouldShowCarInspectionBanner(boolean z, @NotNull Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "");
        CategorySelectionHelper categorySelectionHelper = this.categorySelectionHelper;
        Number number = ad.l1CategoryId;
        Intrinsics.checkNotNullExpressionValue(number, "l1CategoryId");
        // Must run before isCarsCategorySelected below, or the answer would reflect whichever ad
        // was checked last.
        categorySelectionHelper.updateSelection(number.intValue());
        if (this.moduleConfig.isCarInspectionBannerServiceEnabled() && z && this.categorySelectionHelper.isCarsCategorySelected()) {
            CarInspectionBannerSetting carInspectionBannerSetting = this.carInspectionServiceBannerSetting;
            String str = ad.itemId;
            Intrinsics.checkNotNullExpressionValue(str, "itemId");
            if (carInspectionBannerSetting.shouldShowCarInspectionBanner(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same gate with the sheet flag and no per-item lookup, so it stays true after
     * dismissCarInspectionBanner.
     */
    public final boolean shouldShowCarInspectionSheet(boolean z, @NotNull Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "");
        CategorySelectionHelper categorySelectionHelper = this.categorySelectionHelper;
        Number number = ad.l1CategoryId;
        Intrinsics.checkNotNullExpressionValue(number, "l1CategoryId");
        categorySelectionHelper.updateSelection(number.intValue());
        return this.moduleConfig.isCarInspectionSheetServiceEnabled() && z && this.categorySelectionHelper.isCarsCategorySelected();
    }
}
