package unnamed

import com.evtetec.android.core.datamodel.CapiMpAttribute
import com.evtetec.android.core.tracking.analytics.CustomDimension
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.datamodel.MpUser
import nl.brisabex.android.fragment.syi.CategorySelectionHelper

/**
 * The automotive dimensions of a car ad: its attributes as "key:value" pairs joined with "|".
 * Other categories give no dimensions.
 */
class AutomotiveCustomDimensions {

    operator fun invoke(category: MpCategory?, attributes: List<CapiMpAttribute>?, user: MpUser? = null): Map<CustomDimension, String?> {
        if (category == null || !CategorySelectionHelper(category.categoryId).isCarsCategorySelected()) {
            return emptyMap()
        }
        val value = attributes.orEmpty()
            .mapNotNull { attribute -> attribute.valueForSearch?.let { "${attribute.key}:$it" } }
            .joinToString("|")
        return if (value.isEmpty()) emptyMap() else mapOf(CustomDimension.AUTOMOTIVE_ATTRIBUTES to value)
    }
}
