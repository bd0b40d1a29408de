/*
 * Reports the screen's logical density from the shared display metrics as a float result, under a
 * key decoded once when the class is loaded.
 */
package device.display

import android.app.Application
import device.core.ParameterResult
import device.strings.EncodedStrings

class Density(application: Application): DisplayMetricsParameter(application) {
    public override fun collect(): ParameterResult = readDensity()

    protected fun readDensity(): ParameterResult.Success.FloatValue =
        ParameterResult.Success.FloatValue(displayMetrics.density)

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-910057675160676L)
    }
}
