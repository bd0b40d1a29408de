package unnamed

import nl.brisabex.android.datamodel.MpCategory

/**
 * The drawables the ad screen shows for data: the logo of a category (of its level-1 parent for a
 * subcategory).
 */
class DrawableProvider {
    fun getCategoryLogo(category: MpCategory): Int {
        val parent = category.parentCategory
        return if (parent != null && !parent.isRoot) parent.logoDrawableResource else category.logoDrawableResource
    }
}
