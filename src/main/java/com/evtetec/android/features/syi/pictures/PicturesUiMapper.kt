/*
 * Maps Syi2Data into the pictures widget's view state, choosing a tip string by how many pictures
 * the form already holds.
 */
package com.evtetec.android.features.syi.pictures

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data

class PicturesUiMapper : BaseUiMapper<Syi2PicturesWidget.ViewState>() {

    companion object {
        const val RECOMMENDED_PICTURE_COUNT = 4
    }

    override fun map(data: Syi2Data): Syi2PicturesWidget.ViewState {
        // With fewer than four pictures (for example 3), the four-photos tip is shown. At four or
        // more, the drag-and-drop tip is shown instead.
        val tip = when {
            data.values.pictures.size < RECOMMENDED_PICTURE_COUNT -> stringProvider.getTranslatedString(
                R.string.syiPicturesTipFourPhotosSuccess,
            )
            else -> stringProvider.getTranslatedString(
                R.string.syiPicturesTipDragAndDrop,
            )
        }

        // The upload limit is null whenever data.form is null.
        return Syi2PicturesWidget.ViewState(
            data.values.pictures,
            tip,
            data.form?.uploadLimit,
        )
    }
}
