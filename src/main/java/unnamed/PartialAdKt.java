/*
 * Extension helpers on PartialAd. One checks that the ad's address has both coordinates. The other
 * asks the Koin-provided CategoryCache whether the ad's category is a car category.
 */
package unnamed;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.utils.CategoryCache;

import org.koin.java.KoinJavaComponent;

public final class PartialAdKt {
    public static final boolean hasInvalidCoordinates(@NonNull PartialAd partialAd) {
        PartialAd.Address adAddress;
        Double d;
        Intrinsics.checkNotNullParameter(partialAd, "<this>");
        adAddress = partialAd.adAddress;
        d = adAddress != null ? adAddress.latitude : null;
        // True when the address, its latitude or its longitude is null. When adAddress is null, d
        // is null and the longitude access is short-circuited.
        return d == null || adAddress.longitude == null;
    }

    public static final boolean isCar(@NonNull PartialAd partialAd) {
        MpCategory cachedCategory;
        boolean isCar;
        Intrinsics.checkNotNullParameter(partialAd, "<this>");
        // A categoryId of -1 returns false without a cache lookup, and a category missing from the
        // cache also yields false.
        if (partialAd.categoryId == -1) {
            return false;
        }
        cachedCategory = ((CategoryCache) KoinJavaComponent.get(CategoryCache.class)).getCachedCategory(partialAd.categoryId);
        isCar = false;
        if (cachedCategory != null) {
            isCar = cachedCategory.isCar();
        }
        return isCar;
    }
}
