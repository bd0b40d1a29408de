package unnamed

import nl.brisabex.android.config.FeatureMatrix

/**
 * Lets it snow on the home screen when the phone is shaken, where the tenant supports the
 * Christmas easter egg.
 */
class EasterEggViewController(
    private val snowfallController: SnowfallController,
    private val easterEggAnalytics: EasterEggAnalytics,
    private val config: FeatureMatrix,
) {
    private var isShowing = false

    fun onShakeDetected() {
        if (!config.isChristmasEasterEggSupported || isShowing) {
            return
        }
        isShowing = true
        snowfallController.enableSnowfall()
        easterEggAnalytics.trackEasterEggShown()
    }

    fun reset() {
        if (isShowing) {
            snowfallController.removeSnowfall()
            isShowing = false
        }
    }
}
