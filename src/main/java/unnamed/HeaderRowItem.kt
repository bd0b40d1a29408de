package unnamed

/**
 * The compared ads' pictures, titles and prices, one cell per ad.
 */
data class HeaderRowItem(val items: List<HeaderValuePageItem>) : CompareListItem()
