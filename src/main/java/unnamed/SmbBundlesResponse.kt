package unnamed

import nl.brisabex.android.features.smbbundles.domain.model.SmbBundle

/**
 * The server's answer to the available-bundles request: the bundles the user can buy.
 */
data class SmbBundlesResponse(
    val bundles: List<SmbBundle>? = null
)
