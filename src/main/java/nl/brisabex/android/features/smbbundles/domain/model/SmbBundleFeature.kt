/*
 * Wraps one nullable feature type, serializable so a serialized SmbBundle can carry its features
 * list.
 */
package nl.brisabex.android.features.smbbundles.domain.model

import java.io.Serializable

data class SmbBundleFeature(
    val featureType: String? = null): Serializable
