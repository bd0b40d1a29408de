package unnamed

/**
 * The title (and icon) over a group of attribute rows.
 */
data class CategoryItem(
    val title: String,
    val image: ImageValueModel? = null,
) : CompareListItem()
