/*
 * Lets callers drive a banner loader: load builds and starts ads inside a given view, pause and
 * resume follow the host lifecycle, and destroy releases the created ads.
 */
package nl.brisabex.android.uielements.advertising

import android.view.View
import nl.brisabex.android.capi.json.TargetingConfiguration
import com.google.android.gms.ads.AdSize

internal interface BannerAdController {

    fun load(
        adView: View?,
        configuration: TargetingConfiguration,
        adSizes: Array<out AdSize>,
        hbPosition: AdUnitHelper.HBPositionVip,
        analyticsUrl: String,
        adPosition: String? = null,
    )

    fun pause()
    fun resume()

    fun destroy()
}
