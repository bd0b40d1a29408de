/*
 * Supplies a non-null CapiAd listing to callers holding this provider.
 */
package unnamed;

import com.evtetec.android.core.datamodel.CapiAd;

public interface ListingProvider {
    @KotlinNotNull
    CapiAd getListing();
}
