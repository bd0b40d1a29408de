/*
 * Builds a link-colored ClickableSpan that opens the given URL with BrowserUtils.openUrlInBrowser
 * when tapped.
 */
@file:JvmName("BrowserUtilsKt")

package nl.brisabex.android.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.evtetec.core.designsystem.utils.ColorResClickableSpan
import nl.brisabex.android.R

fun getOpenUrlInBrowserClickListener(linkUrl: String): ClickableSpan {
    return object : ColorResClickableSpan(R.color.signalLinkdefault) {
        override fun onClick(view: View) {
            BrowserUtils.openUrlInBrowser(linkUrl)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Set after the parent has drawn, so the link is marked by color only, with no
            // underline.
            ds.isUnderlineText = false
        }
    }
}
