package unnamed

/**
 * Typed reads from a JSON-like map; null when the key is absent or its value is of another kind.
 */
object MapUtils {
    fun getString(map: Map<String, Any?>?, key: String): String? = map?.get(key) as? String

    fun getInt(map: Map<String, Any?>?, key: String): Int? = when (val value = map?.get(key)) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }
}
