/*
 * Caches autocompletion lists per attribute key, l2Id and input text, using a private data class
 * key so equal triples share one entry.
 */
package com.evtetec.android.features.syi

class AutoCompletionsCache {
    private val cache = mutableMapOf<AutoCompletionsCache.Key, List<String>?>()

    /**
     * A stored null and a missing entry both come back as null.
     */
    operator fun get(attributeKey: String, l2Id: Int, input: String?) = cache[Key(attributeKey, l2Id, input)]

    fun put(attributeKey: String, l2Id: Int, input: String?, autoCompletions: List<String>?) {
        cache[Key(attributeKey, l2Id, input)] = autoCompletions
    }

    private data class Key(
        val attributeKey: String,
        val l2Id: Int,
        val input: String?
    )
}
