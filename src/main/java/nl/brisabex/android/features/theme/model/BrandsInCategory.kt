/*
 * Holds the brands of one category; the list may be null.
 */
package nl.brisabex.android.features.theme.model

class BrandsInCategory(
    val brands: List<Brand>? = null
)
