package unnamed

import com.evtetec.android.core.datamodel.CarAttribute

/**
 * Helpers of the car section mapper.
 */
object CarVipSectionUtils {

    /**
     * The attribute's values joined by ", "; "" when it has none.
     */
    @JvmStatic
    fun getAttributeValue(carAttribute: CarAttribute): String =
        carAttribute.values.orEmpty().filter { it.isNotBlank() }.joinToString(", ")

    @JvmStatic
    fun createCarVipSectionViewState(attributes: List<VipSectionAttribute>): CarVipSectionViewState =
        CarVipSectionViewState(attributes)
}
