package unnamed

import com.google.android.gms.ads.AdSize

/**
 * The Ad Manager ad unit and the sizes one banner slot asks for.
 */
class BannerAdConfig(
    val adUnitId: String,
    val adSizes: Array<out AdSize>,
)
