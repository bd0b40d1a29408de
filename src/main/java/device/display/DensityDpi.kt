/*
 * Reports the density bucket in dots per inch from the application's current resource
 * configuration, not from display metrics, as an integer result under a decoded key.
 */
package device.display

import android.app.Application
import device.core.Parameter
import device.core.ParameterResult
import device.strings.EncodedStrings

class DensityDpi(private val application: Application): Parameter() {
    override fun collect(): ParameterResult =
        ParameterResult.Success.IntValue(application.resources.configuration.densityDpi)

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-910130689604708L)
    }
}
