/*
 * Immutable, Java-serializable bundle description; every field is nullable and defaults to null,
 * so callers must handle missing values.
 */
package nl.brisabex.android.features.smbbundles.domain.model

import java.io.Serializable

data class SmbBundle(
    val bundleType: String? = null,
    val duration: Int? = null,
    val effectivePrice: Int? = null,
    val originalPrice: Int? = null,
    val activeForUser: Boolean? = null,
    val features: List<SmbBundleFeature>? = null
): Serializable
