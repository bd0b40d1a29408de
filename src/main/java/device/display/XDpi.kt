/*
 * Reports the physical horizontal pixels per inch from the shared display metrics as a float
 * result, which can differ from the density bucket reported elsewhere.
 */
package device.display

import android.app.Application
import device.core.ParameterResult
import device.strings.EncodedStrings

class XDpi(application: Application): DisplayMetricsParameter(application) {
    public override fun collect(): ParameterResult = readXdpi()

    protected fun readXdpi(): ParameterResult.Success.FloatValue =
        ParameterResult.Success.FloatValue(displayMetrics.xdpi)

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-910276718492772L)
    }
}
