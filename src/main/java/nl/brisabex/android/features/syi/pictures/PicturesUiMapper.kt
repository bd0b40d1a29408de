/*
 * Maps Syi2Data to the pictures widget's view state, carrying over only its picture list.
 */
package nl.brisabex.android.features.syi.pictures

import nl.brisabex.android.features.syi.BaseUiMapper
import nl.brisabex.android.features.syi.Syi2Data

class PicturesUiMapper : BaseUiMapper<Syi2PicturesWidget.ViewState>() {
    override fun map(data: Syi2Data) = Syi2PicturesWidget.ViewState(
        pictures = data.values.pictures
    )
}
