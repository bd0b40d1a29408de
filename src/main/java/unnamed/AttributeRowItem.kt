package unnamed

/**
 * One attribute (title) and the value each compared ad has for it.
 */
data class AttributeRowItem(
    val title: String,
    val values: List<AttributeValuePageItem>,
) : CompareListItem()
