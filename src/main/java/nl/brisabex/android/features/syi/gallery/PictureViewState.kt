/*
 * Pairs a picture with an optional selection order number.
 */
package nl.brisabex.android.features.syi.gallery

import com.evtetec.android.core.datamodel.Picture

data class PictureViewState(
    val picture: Picture,
    val selectionOrder: Int?,
)
