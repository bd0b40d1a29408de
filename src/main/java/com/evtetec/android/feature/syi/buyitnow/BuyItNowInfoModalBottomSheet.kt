/*
 * Shows the info screen in a bottom sheet with a close navigation icon and a single footer action
 * labelled with the close string.
 */
package com.evtetec.android.feature.syi.buyitnow

import android.app.Activity
import android.view.ViewGroup
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.openModalBottomSheet
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType

class BuyItNowInfoModalBottomSheet {

    companion object {
        fun show(activity: Activity) {
            // The content root is looked up before the sheet opens and is captured by the close
            // handler, which removes whichever view is the root's last child at click time.
            val root = activity.findViewById<ViewGroup>(android.R.id.content)
            activity.openModalBottomSheet(
                "",
                navigationIconType = NavigationIconType.CLOSE,
                // The sheet is the last view added to the content root.
                onNavigationClick = { root.removeViewAt(root.childCount - 1) },
                isHideModalOnFooterActionClickEnabled = true,
                footerFirstAction = ButtonConfig(
                    text = activity.getString(com.evtetec.android.feature.syi.R.string.packageType_details_close),
                ),
            ) {
                BuyItNowInfoModalScreen()
            }
        }
    }
}
