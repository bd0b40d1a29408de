/*
 * Turns the repository's upload progress into the upload dialog's view state, hiding the dialog
 * unless an upload is running.
 */
package com.evtetec.android.features.syi.upload

import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.BaseUiMapper
import com.evtetec.android.features.syi.Syi2Data
import com.evtetec.android.features.syi.Syi2Repo
import com.evtetec.android.features.syi.Values

class UploadProgressUiMapper : BaseUiMapper<UploadDialogFragment.ViewState>() {
    /**
     * A picture upload gets a count prefix, e.g. current 2 and totalCount 5 give "2/5 " followed
     * by the translated label; any other progress kind gives empty text.
     */
    private fun Syi2Repo.UploadProgress.toText(): String {
        return when (this) {
            is Syi2Repo.UploadProgress.UploadingPicture -> "$current/$totalCount ${stringProvider.getTranslatedString(R.string.uploadProgressUploadingPicture)}"
            is Syi2Repo.UploadProgress.UploadingAd -> stringProvider.getTranslatedString(R.string.uploadProgressUploadingAd)
            else -> ""
        }
    }

    override fun map(data: Syi2Data): UploadDialogFragment.ViewState {
        // A null progress, one not yet started, or one already finished all give GONE.
        val uploadProgress = data.values.uploadProgress ?: return UploadDialogFragment.ViewState.GONE
        val isVisible = uploadProgress.isStarted && !uploadProgress.isFinished
        if (!isVisible) {
            return UploadDialogFragment.ViewState.GONE
        }
        // The title falls back to the translated placeAd string when MAIN_TITLE is absent.
        return UploadDialogFragment.ViewState(
            isVisible = isVisible,
            title = data.values.getString(Values.MAIN_TITLE) ?: stringProvider.getTranslatedString(
                R.string.placeAd
            ),
            text = uploadProgress.toText(),
        )
    }
}
