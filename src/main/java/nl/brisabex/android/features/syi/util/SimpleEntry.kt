package nl.brisabex.android.features.syi.util

/** A key/value pair representing an entry in the map. */
private class SimpleEntry(
    override val key: String,
    override val value: Any?
) : Map.Entry<String, Any?>
