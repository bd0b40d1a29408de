package nl.brisabex.android.features.smbbundles.view.model

/**
 * The small-business bundles on offer. [type] is what the server and the screens' arguments carry;
 * it equals the constant's name, so SmbBundleType.valueOf reads it back.
 */
enum class SmbBundleType(val type: String) {
    BASIC("BASIC"),
    PLUS("PLUS")
}
