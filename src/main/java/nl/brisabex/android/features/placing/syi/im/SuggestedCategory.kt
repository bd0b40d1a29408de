/*
 * Serializable category suggestion with optional id and barcode flag, attribute lists defaulting
 * to empty, and an exclusion flag defaulting to false.
 */
package nl.brisabex.android.features.placing.syi.im

import java.io.Serializable

class SuggestedCategory(
    var id: Int? = null,
    var supportedAttributes: List<SupportedAttribute> = emptyList(),
    var selectedAttributes: List<SelectedAttribute> = emptyList(),
    var hasBarcodeSupport: Boolean? = null,
    var excluded: Boolean = false
) : Serializable
