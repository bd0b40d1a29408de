package nl.brisabex.android.nativead.model

/**
 * The native advertisements of one search: the one shown above the results and the one shown
 * between them; either may be missing.
 */
data class NativeSearchAdvertisements(
    val header: NativeAdvertisement? = null,
    val listing: NativeAdvertisement? = null,
)
