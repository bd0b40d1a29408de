package unnamed

/**
 * An icon of the compare table: a key of the app's own icons, else a picture loaded from url.
 */
data class ImageValueModel(
    val key: String? = null,
    val url: String? = null,
)
