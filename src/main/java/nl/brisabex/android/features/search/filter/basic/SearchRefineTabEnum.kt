/*
 * Lists the vehicle tabs of the basic search refine screen. Each tab ties together its title, a
 * plural string for the search button text, the category ids to search, the pager fragment class
 * that shows its filters and an analytics label.
 */
package nl.brisabex.android.features.search.filter.basic

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

import nl.brisabex.android.R
import nl.brisabex.android.activity.cars.CarType
import nl.brisabex.android.features.search.filter.basic.ui.SearchRefineBasicAutosPagerFragment
import nl.brisabex.android.features.search.filter.basic.ui.SearchRefineBasicOldTimersPagerFragment
import nl.brisabex.android.features.search.filter.basic.ui.SearchRefineBasicPagerFragment
import nl.brisabex.android.features.search.filter.basic.ui.SearchRefineBasicTrucksPagerFragment
import nl.brisabex.android.features.search.filter.basic.ui.SearchRefineBasicVansPagerFragment

/**
 * Entries hold constant data only. titleQuantityRes is the plural resource that
 * SearchButtonUiMapper formats with the result count, and fragmentType names the tab's pager
 * fragment class. Declaration order fixes the ordinals, so AUTOS is 0 and TRUCKS is 3.
 */
enum class SearchRefineTabEnum constructor(
    @StringRes val titleRes: Int,
    @PluralsRes val titleQuantityRes: Int,
    val mainCategoryId: Int,
    val subCategoryId: Int,
    val fragmentType: Class<out SearchRefineBasicPagerFragment>,
    val gaEventLabel: String,
) {
    /**
     * Only this entry takes its sub category from a literal -1 instead of from CarType; every
     * other entry copies both ids from its matching CarType constant.
     */
    AUTOS(
        titleRes = R.string.vehicleSearchTabTitleCars,
        titleQuantityRes = R.plurals.vehicleSearchButtonTitleSearchXCars,
        mainCategoryId = CarType.CAR.mainCategoryId,
        subCategoryId = -1,
        fragmentType = SearchRefineBasicAutosPagerFragment::class.java,
        gaEventLabel = "cars",
    ),
    VANS(
        titleRes = R.string.vehicleSearchTabTitleDeliveryVans,
        titleQuantityRes = R.plurals.vehicleSearchButtonTitleSearchXDeliveryVans,
        mainCategoryId = CarType.MINI_VAN.mainCategoryId,
        subCategoryId = CarType.MINI_VAN.subCategoryId,
        fragmentType = SearchRefineBasicVansPagerFragment::class.java,
        gaEventLabel = "vans",
    ),
    OLD_TIMERS(
        titleRes = R.string.vehicleSearchTabTitleOldtimers,
        titleQuantityRes = R.plurals.vehicleSearchButtonTitleSearchXOldtimers,
        mainCategoryId = CarType.OLD_TIMER.mainCategoryId,
        subCategoryId = CarType.OLD_TIMER.subCategoryId,
        fragmentType = SearchRefineBasicOldTimersPagerFragment::class.java,
        gaEventLabel = "oldTimers",
    ),
    TRUCKS(
        titleRes = R.string.vehicleSearchTabTitleTrucks,
        titleQuantityRes = R.plurals.vehicleSearchButtonTitleSearchXTrucks,
        mainCategoryId = CarType.TRUCK.mainCategoryId,
        subCategoryId = CarType.TRUCK.subCategoryId,
        fragmentType = SearchRefineBasicTrucksPagerFragment::class.java,
        gaEventLabel = "trucks",
    ),
}
