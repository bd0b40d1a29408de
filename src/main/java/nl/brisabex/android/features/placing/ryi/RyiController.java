package nl.brisabex.android.features.placing.ryi;

import com.evtetec.android.tracking.analytics.GAEventCategory;

import nl.brisabex.android.capi.json.UpdateAdData;
import nl.brisabex.android.features.placing.SyiLegacyUsed;

@SyiLegacyUsed
public class RyiController {

    /**
     * Sends only a reserved price and the category, with pictures unchanged. adWasReserved is
     * false, so the service tracks "Reserve_Ad".
     */
    public static void reserveAd(final String adUrn, final int categoryId, final GAEventCategory gaEventCategory) {
        UpdateAdData updateAdData = new UpdateAdData();
        updateAdData.priceUpdate = UpdateAdData.PriceUpdate.forReserved();
        updateAdData.categoryId = categoryId;

        updateAd(adUrn, updateAdData, false, gaEventCategory, false);
    }

    /**
     * Updates an ad with the given update data
     * If pictures have changed, make sure the photoUploadController contains the new uploaded photos
     *
     * @param adUrn          Ad URN (Not the id!)
     * @param updateAdData   Object that contains the data that has to be updated
     * @param picturesChanged Flag determining if the pictures have changed (photoUploadController should be used for the new pics)
     * @param adWasReserved  Whether the current state of the ad is 'reserved'
     */
    public static void updateAd(final String adUrn, final UpdateAdData updateAdData,
                                final boolean picturesChanged, final GAEventCategory gaEventCategory, final boolean adWasReserved) {
        // Only enqueues the work and returns at once. The update itself runs later in the
        // background.
        AdUpdatingJobIntentService.runFor(adUrn, updateAdData, picturesChanged, adWasReserved, gaEventCategory);
    }
}
