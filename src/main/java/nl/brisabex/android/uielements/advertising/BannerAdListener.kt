/*
 * Ties the medium rectangle slot, and its divider when there is one, to the banner's load result.
 * A successful load makes both visible and a failure sets both to GONE, so a failed slot takes no
 * layout space.
 */
package nl.brisabex.android.uielements.advertising

import android.view.View
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdListener
import unnamed.ViewUtils

internal class BannerAdListener(
    private val mediumRectangleLayout: View,
    private val mediumRectangleDivider: View?,
) : AdListener() {

    override fun onAdFailedToLoad(errorCode: LoadAdError) {
        ViewUtils.changeVisibility(mediumRectangleLayout, View.GONE)
        mediumRectangleDivider?.let { ViewUtils.changeVisibility(it, View.GONE) }
    }

    override fun onAdLoaded() {
        ViewUtils.changeVisibility(mediumRectangleLayout, View.VISIBLE)
        mediumRectangleDivider?.let { ViewUtils.changeVisibility(it, View.VISIBLE) }
    }
}
