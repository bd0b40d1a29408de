/*
 * Clickable text span that draws a link in the given color resource and opens the stored URL in
 * the browser on tap.
 */
package com.evtetec.android.feature.shipping.explanation

import android.view.View

import androidx.annotation.ColorRes

import com.evtetec.android.core.designsystem.utils.ColorResClickableSpan
import com.evtetec.android.core.utils.BrowserUtils

internal class LinkClickableSpan(private val link: String, @ColorRes linkColor: Int) : ColorResClickableSpan(linkColor, false) {
    /**
     * The tapped view is ignored, and only the link given at construction is opened.
     */
    override fun onClick(widget: View) {
        BrowserUtils.openUrlInBrowser(link)
    }
}
