/*
 * Describes the four vehicle tabs of basic search refine. Each tab holds its tab title, a plural
 * title for the search button, its L1 and L2 category ids taken from CarType, the pager fragment
 * class it shows and an event label. The companion gathers the L2 ids across all tabs.
 */
package nl.brisabex.android.features.searchrefine.data

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import nl.brisabex.android.R
import nl.brisabex.android.activity.cars.CarType
import nl.brisabex.android.features.searchrefine.basic.ui.SearchRefineBasicAutosPagerFragment
import nl.brisabex.android.features.searchrefine.basic.ui.SearchRefineBasicOldTimersPagerFragment
import nl.brisabex.android.features.searchrefine.basic.ui.SearchRefineBasicPagerFragment
import nl.brisabex.android.features.searchrefine.basic.ui.SearchRefineBasicTrucksPagerFragment
import nl.brisabex.android.features.searchrefine.basic.ui.SearchRefineBasicVansPagerFragment

/**
 * The fragmentType bound to SearchRefineBasicPagerFragment subclasses means each tab names a pager
 * fragment class rather than holding an instance.
 */
enum class SearchRefineTabEnum(
    @StringRes val titleRes: Int,
    @PluralsRes val titleQuantityRes: Int,
    val l1CategoryId: Int,
    val l2CategoryId: Int,
    val fragmentType: Class<out SearchRefineBasicPagerFragment>,
    val gaEventLabel: String
) {
    /**
     * Only AUTOS passes a literal L2 id; the other tabs read both ids from their CarType entry.
     */
    AUTOS(
        R.string.vehicleSearchTabTitleCars,
        R.plurals.vehicleSearchButtonTitleSearchXCars,
        CarType.CAR.mainCategoryId,
        -1,
        SearchRefineBasicAutosPagerFragment::class.java,
        "cars"
    ),
    VANS(
        R.string.vehicleSearchTabTitleDeliveryVans,
        R.plurals.vehicleSearchButtonTitleSearchXDeliveryVans,
        CarType.MINI_VAN.mainCategoryId,
        CarType.MINI_VAN.subCategoryId,
        SearchRefineBasicVansPagerFragment::class.java,
        "vans"
    ),
    OLD_TIMERS(
        R.string.vehicleSearchTabTitleOldtimers,
        R.plurals.vehicleSearchButtonTitleSearchXOldtimers,
        CarType.OLD_TIMER.mainCategoryId,
        CarType.OLD_TIMER.subCategoryId,
        SearchRefineBasicOldTimersPagerFragment::class.java,
        "oldTimers"
    ),
    TRUCKS(
        R.string.vehicleSearchTabTitleTrucks,
        R.plurals.vehicleSearchButtonTitleSearchXTrucks,
        CarType.TRUCK.mainCategoryId,
        CarType.TRUCK.subCategoryId,
        SearchRefineBasicTrucksPagerFragment::class.java,
        "trucks"
    );

    /**
     * Built once from values() in declaration order. AUTOS is always dropped, and the other three
     * stay unless their CarType sub category also equals -1.
     */
    companion object {
        // -1 marks a tab without an L2 category
        val allL2CategoriesId: List<Int> = values().map { it.l2CategoryId }.filter { it != -1 }
    }
}
