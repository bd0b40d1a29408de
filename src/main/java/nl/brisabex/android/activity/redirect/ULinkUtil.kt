package nl.brisabex.android.activity.redirect

/**
 * Reads values out of the path of a universal link.
 */
object ULinkUtil {

    /**
     * The segment that follows [key] in [pathSegments], e.g. "mark-as-shipped" in
     * [.., "mark-as-shipped", "123"] gives "123"; null when the key is missing or last.
     */
    @JvmStatic
    fun getValueFromUriPath(key: String, pathSegments: List<String>): String? {
        val index = pathSegments.indexOf(key)
        return if (index > -1 && index + 1 < pathSegments.size) pathSegments[index + 1] else null
    }
}
