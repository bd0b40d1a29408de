/*
 * Reports the physical vertical pixels per inch from the shared display metrics as a float result,
 * the counterpart of the horizontal reading, under its own key.
 */
package device.display

import android.app.Application
import device.core.ParameterResult
import device.strings.EncodedStrings

class YDpi(application: Application): DisplayMetricsParameter(application) {
    public override fun collect(): ParameterResult = readYdpi()

    protected fun readYdpi(): ParameterResult.Success.FloatValue =
        ParameterResult.Success.FloatValue(displayMetrics.ydpi)

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-910349732936804L)
    }
}
