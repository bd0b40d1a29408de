/*
 * Reports the scaled density, which folds in the user's font size setting, from the shared display
 * metrics as a float result under a decoded key.
 */
package device.display

import android.app.Application
import device.core.ParameterResult
import device.strings.EncodedStrings

class ScaledDensity(application: Application): DisplayMetricsParameter(application) {
    public override fun collect(): ParameterResult = readScaledDensity()

    protected fun readScaledDensity(): ParameterResult.Success.FloatValue =
        ParameterResult.Success.FloatValue(displayMetrics.scaledDensity)

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-910203704048740L)
    }
}
