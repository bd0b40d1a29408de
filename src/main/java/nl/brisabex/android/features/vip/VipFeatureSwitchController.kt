/*
 * Answers feature-switch queries by delegating to an AbbaTestController, which defaults to the
 * application's. @JvmOverloads gives Java callers a no-argument constructor.
 */
package nl.brisabex.android.features.vip

import com.evtetec.android.core.labs.AbbaTestController
import nl.brisabex.android.MpApplication

/**
 * A common place to access feature switches.
 */
class VipFeatureSwitchController @JvmOverloads constructor(
        private val abbaTestController: AbbaTestController = MpApplication.getAbbaTestController()
) {

    fun isBuyItNowEnabled() = abbaTestController.isBuyItNowEnabled()

}
