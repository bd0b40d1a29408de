package unnamed

/**
 * Analytics page paths of placing an ad.
 */
object SyiUrls {
    /**
     * The page of an ad just placed in the category [categoryId].
     */
    @JvmStatic
    fun buildSyiAdPlacedUrl(categoryId: Int): String = "/SYI/AdPlaced/$categoryId"
}
