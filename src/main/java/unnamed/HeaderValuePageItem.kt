package unnamed

/**
 * The header cell of one compared ad: its picture, title and price.
 */
data class HeaderValuePageItem(
    val adIndex: Int,
    val url: String?,
    val adName: String?,
    val price: String?,
) : PageItem()
