/*
 * Pairs a picture with an optional selection order for gallery display.
 */
package com.evtetec.android.features.syi.gallery

import com.evtetec.android.core.datamodel.Picture

data class PictureViewState(
    val picture: Picture,
    val selectionOrder: Int?,
)
