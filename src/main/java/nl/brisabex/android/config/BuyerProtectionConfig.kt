/*
 * Reports buyer protection as available only when the feature matrix supports it and the A/B test
 * controller has it enabled.
 */
package nl.brisabex.android.config

import com.evtetec.android.core.labs.AbbaTestController
import nl.brisabex.android.MpApplication

class BuyerProtectionConfig(private val featureMatrix: FeatureMatrix = FeatureMatrix.instance(), private val abbaTestController: AbbaTestController = MpApplication.getAbbaTestController()) {

    fun isBuyerProtectionAvailable(): Boolean = featureMatrix.hasBuyerProtection && abbaTestController.isBuyerProtectionEnabled()

}
