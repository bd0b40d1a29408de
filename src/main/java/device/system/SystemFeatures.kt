/*
 * Reports only how many features the system declares as available, counting the package manager's
 * feature list rather than listing the names, as an integer result under a decoded key.
 */
package device.system

import android.app.Application
import device.core.Parameter
import device.core.ParameterResult
import device.strings.EncodedStrings

class SystemFeatures(private val application: Application): Parameter() {
    public override fun collect(): ParameterResult = readSystemFeaturesCount()

    protected fun readSystemFeaturesCount(): ParameterResult.Success.IntValue =
        ParameterResult.Success.IntValue(application.packageManager.systemAvailableFeatures.size)

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-910723395091556L)
    }
}
