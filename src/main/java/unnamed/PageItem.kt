package unnamed

/**
 * One cell of a compare table row: the value that one of the compared ads has in that row.
 */
abstract class PageItem
