/*
 * Caches autocompletion lists in an unbounded in-memory map keyed by attribute key, l2Id and
 * input; get returns null both for a missing entry and for a stored null.
 */
package nl.brisabex.android.features.syi

internal class AutoCompletionsCache {

    private data class Key(
        val attributeKey: String,
        val l2Id: Int,
        val input: String?
    )

    private val cache = mutableMapOf<Key, List<String>?>()

    operator fun get(
        attributeKey: String,
        l2Id: Int,
        input: String?
    ) = cache[Key(attributeKey, l2Id, input)]

    fun put(
        attributeKey: String,
        l2Id: Int,
        input: String?,
        autoCompletions: List<String>?
    ) {
        cache[Key(attributeKey, l2Id, input)] = autoCompletions
    }
}
