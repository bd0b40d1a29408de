package nl.brisabex.android.datamodel

/**
 * This enum class holds  keys for traits which the API returns for a listing.
 */
enum class AdTraits(
    val key: String,
) {
    /**
     * Each key is the same string as its constant name.
     */
    EXTERNAL_REVIEWS("EXTERNAL_REVIEWS"),
}
