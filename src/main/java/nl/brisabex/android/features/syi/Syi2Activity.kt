package nl.brisabex.android.features.syi

/**
 * Renames the legacy keys to their namespaced form. Absent keys are skipped, and null input gives
 * null.
 */
fun Values?.mapULinkParams(): Values? {
    if (this == null) {
        return null
    }
    val notNullValues = this
    var mappedValues = notNullValues
    val oldKeysToNewKeys = listOf(
        "urn" to "horizon.syi.orig.ad.urn",
        "source" to "horizon.syi.source",
        "status" to "horizon.syi.orig.ad.status"
    )
    oldKeysToNewKeys.forEach { mappedValues = mappedValues.replaceKey(it.first, it.second) }
    return mappedValues
}

private fun Values.replaceKey(oldKey: String, newKey: String): Values {
    // Returns the values unchanged when oldKey is missing.
    val string: String = getString(oldKey) ?: return this
    return remove(oldKey).setString(newKey, string)
}
