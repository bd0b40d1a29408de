package unnamed

import nl.brisabex.android.datamodel.MpCategory

/**
 * Category labels for analytics: "<l1 name>/<l2 name>" and page paths with the ids and names of
 * both levels.
 */
object CategoryFormatter {

    private fun levels(category: MpCategory?): Pair<MpCategory?, MpCategory?> {
        val parent = category?.parentCategory
        return if (parent == null || parent.isRoot) Pair(category, null) else Pair(parent, category)
    }

    @JvmStatic
    fun getCategoryString(category: MpCategory?): String {
        val (l1, l2) = levels(category)
        return listOfNotNull(l1?.name, l2?.name).joinToString("/")
    }

    /**
     * Fills [format]'s four %s with the level-1 id and name, then the level-2 id and name; a
     * missing level gives "0" and "".
     */
    @JvmStatic
    fun formatFullCategoryString(format: String, category: MpCategory?): String {
        val (l1, l2) = levels(category)
        return String.format(
            format,
            l1?.categoryId ?: 0,
            l1?.name ?: "",
            l2?.categoryId ?: 0,
            l2?.name ?: "",
        )
    }
}
