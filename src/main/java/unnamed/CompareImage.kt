package unnamed

/**
 * An icon as the compare service sends it: the key of a known icon and/or a picture url.
 */
data class CompareImage(
    val key: String? = null,
    val url: String? = null,
)
