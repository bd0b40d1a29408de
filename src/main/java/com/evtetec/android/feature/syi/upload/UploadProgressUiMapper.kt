/*
 * Turns the upload progress in the screen data into the dialog's ViewState. The dialog is hidden
 * unless an upload has started and not yet finished. Otherwise the title is the stored main title,
 * or a translated fallback, and the text names the current step.
 */
package com.evtetec.android.feature.syi.upload

import com.evtetec.android.core.appresources.R
import com.evtetec.android.feature.syi.BaseUiMapper
import com.evtetec.android.feature.syi.Syi2Data
import com.evtetec.android.feature.syi.Syi2Repo.UploadProgress
import com.evtetec.android.feature.syi.Values
import com.evtetec.android.feature.syi.upload.UploadDialogFragment.ViewState

class UploadProgressUiMapper : BaseUiMapper<ViewState>() {

    override fun map(data: Syi2Data): ViewState = data.values.uploadProgress?.let { uploadProgress ->
        val isVisible = uploadProgress.isStarted && !uploadProgress.isFinished
        // For example, isStarted true and isFinished true gives GONE, and a null uploadProgress
        // reaches GONE through the elvis below.
        if (!isVisible) {
            return@let ViewState.GONE
        }
        ViewState(
            isVisible = isVisible,
            title = data.values.getString(Values.MAIN_TITLE)
                ?: stringProvider.getTranslatedString(R.string.placeAd),
            text = uploadProgress.toText(),
        )
    } ?: ViewState.GONE

    private fun UploadProgress.toText() = when (this) {
        is UploadProgress.UploadingPicture -> {
            // With current 2 and totalCount 5, the text is "2/5 " followed by the translated
            // picture-upload string. Any other progress type gives empty text.
            current.toString() + "/" + totalCount.toString() + " " +
                stringProvider.getTranslatedString(R.string.uploadProgressUploadingPicture)
        }
        is UploadProgress.UploadingAd -> {
            stringProvider.getTranslatedString(R.string.uploadProgressUploadingAd)
        }
        else -> {
            ""
        }
    }
}
