package nl.brisabex.android.features.smbbundles.view.model

/**
 * The features a bundle can hold; [type] is the featureType the server names it by.
 */
enum class SmbBundleFeatureType(val type: String) {
    VERIFIED_SELLER("VERIFIED_SELLER"),
    SELLER_PAGE("SELLER_PAGE"),
    EXTRA_IMAGES_SNIPPET("EXTRA_IMAGES_SNIPPET"),
    MICROTIP("MICROTIP"),
    IMAGES_GALLERY("IMAGES_GALLERY")
}
