package com.evtetec.android.feature.syi.buyitnow

import android.app.Activity
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.openModalBottomSheet
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType

class BuyItNowInfoModalBottomSheet {

    companion object {
        /**
         * The close button and the navigation close icon both only dismiss the sheet. Nothing is
         * reported to the caller.
         */
        fun show(activity: Activity) {
            activity.openModalBottomSheet(
                "",
                onDismiss = {},
                positiveButtonConfig = ButtonConfig(
                    text = activity.getString(com.evtetec.android.feature.syi.R.string.packageType_details_close),
                ),
                navigationIconType = NavigationIconType.CLOSE,
                closeOnnavButtonClick = true,
                closeOnPositiveButtonClick = true,
            ) {
                BuyItNowInfoModalScreen()
            }
        }
    }
}
