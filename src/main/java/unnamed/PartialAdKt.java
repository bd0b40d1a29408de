package unnamed;

import com.evtetec.android.core.datamodel.MpCategory;
import com.evtetec.android.core.datamodel.PartialAd;

public final class PartialAdKt {
    /**
     * Returns true when the address is missing or either coordinate is null.
     */
    public static final boolean hasInvalidCoordinates(@y3a PartialAd partialAd) {
        PartialAd.Address adAddress;
        Double d;
        ms6.checkNotNullParameter(partialAd, "<this>");
        adAddress = partialAd.adAddress;
        d = adAddress != null ? adAddress.latitude : null;
        // The && short-circuit means adAddress is non-null by the time longitude is read.
        return d == null || adAddress.longitude == null;
    }

    public static final boolean isCar(@y3a PartialAd partialAd) {
        MpCategory cachedCategory;
        boolean isCar;
        ms6.checkNotNullParameter(partialAd, "<this>");
        // A categoryId of -1 returns false without consulting the category cache.
        if (partialAd.categoryId == -1) {
            return false;
        }
        // A category missing from the cache also counts as not a car.
        cachedCategory = CategoryCacheHolder.INSTANCE.getCategoryCache().getCachedCategory(partialAd.categoryId);
        isCar = false;
        if (cachedCategory != null) {
            isCar = cachedCategory.isCar();
        }
        return isCar;
    }
}
