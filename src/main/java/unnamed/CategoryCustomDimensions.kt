/*
 * Builds the analytics dimensions of one category: its own id and name, and with withHierarchy
 * also the first two levels under the root, found by walking up its parents. A null category gives
 * an empty map.
 */
package unnamed

import com.evtetec.android.core.tracking.analytics.CustomDimension
import nl.brisabex.android.datamodel.MpCategory

/**
 * The category dimensions of a page or event: the most detailed category and, with hierarchy, its
 * L1 and L2 categories. No category gives no dimensions.
 */
class CategoryCustomDimensions {

    operator fun invoke(category: MpCategory?, withHierarchy: Boolean = false): Map<CustomDimension, String?> {
        category ?: return emptyMap()
        return buildMap {
            put(CustomDimension.CATEGORY_ID_MOST_DETAILED, category.categoryId.toString())
            put(CustomDimension.CATEGORY_NAME_MOST_DETAILED, category.name)
            if (withHierarchy) {
                // Walks up from the category, stopping before the root or a category that is its
                // own parent, then reverses so that index 0 is L1. For C under B under A under the
                // root, C, B, A becomes A, B, C: A is L1 and B is L2. The root itself gives an
                // empty chain.
                val chain = generateSequence(category) { it.parentCategory?.takeUnless { parent -> parent === it || parent.isRoot } }
                    .takeWhile { !it.isRoot }
                    .toList()
                    .asReversed()
                chain.getOrNull(0)?.let {
                    put(CustomDimension.CATEGORY_ID_L1, it.categoryId.toString())
                    put(CustomDimension.CATEGORY_NAME_L1, it.name)
                }
                chain.getOrNull(1)?.let {
                    put(CustomDimension.CATEGORY_ID_L2, it.categoryId.toString())
                    put(CustomDimension.CATEGORY_NAME_L2, it.name)
                }
            }
        }
    }
}
