package nl.brisabex.android.utils

import android.text.style.ClickableSpan
import com.evtetec.core.designsystem.utils.ClickableSpanWrapper

/**
 * A link that opens url in a Chrome custom tab.
 */
fun getOpenUrlInChromeTabClickListener(url: String): ClickableSpan =
    ClickableSpanWrapper { BrowserUtils.openUrlInChromeTab(url) }
