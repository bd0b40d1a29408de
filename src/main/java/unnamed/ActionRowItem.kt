package unnamed

/**
 * The seller and action button of each compared ad; a null cell leaves its column empty.
 */
data class ActionRowItem(val items: List<ActionValuePageItem?>) : CompareListItem()
