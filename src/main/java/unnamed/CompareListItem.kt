package unnamed

/**
 * A row of the compare table: the ads' header, their action buttons, a category title or an attribute.
 */
sealed class CompareListItem
