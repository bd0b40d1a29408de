/*
 * Immutable pair of an integer index and its value.
 */
package unnamed

data class IndexedValue<out T>(public val index: Int, public val value: T)
