/*
 * Shows a bottom sheet with the fake-door content at full image width. Its positive button
 * resolves the survey name string and passes it to the caller, and its negative button carries the
 * close label.
 */
package com.evtetec.android.feature.syi.buyitnow

import android.app.Activity
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.openModalBottomSheet
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.feature.syi.R

class BuyItNowFakeDoorModalBottomSheet {

    companion object {
        /**
         * Nothing is kept between calls, so each call opens a new sheet. The callback runs only
         * from the positive button's click, with the resolved text of userZoomSurveyBuyItNow.
         */
        fun show(activity: Activity, onSubmitSurveyButtonClicked: (surveyFriendlyName: String) -> Unit) {
            activity.openModalBottomSheet(
                "",
                onDismiss = {},
                positiveButtonConfig = ButtonConfig(
                    text = activity.getString(R.string.buyItNow_fakeDoorModalPositiveButtonText),
                    onClick = { onSubmitSurveyButtonClicked(activity.getString(com.evtetec.android.feature.syi.R.string.userZoomSurveyBuyItNow)) },
                ),
                negativeButtonConfig = ButtonConfig(
                    text = activity.getString(com.evtetec.android.feature.syi.R.string.packageType_details_close),
                ),
                navigationIconType = NavigationIconType.CLOSE,
                closeOnnavButtonClick = true,
                closeOnPositiveButtonClick = true,
            ) {
                // Passing false skips the 400 dp width cap, so the image fills the sheet's width.
                BuyItNowFakeDoorModalScreen(showSmallImage = false)
            }
        }
    }
}
