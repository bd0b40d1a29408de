/*
 * Reports Build.TIME, the build timestamp in milliseconds since the epoch, as a numeric parameter.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildTime : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-906308168711268L)
    }

    public override fun collect(): ParameterValue = readTime()

    /**
     * Returns Numeric rather than Text, so readers of this key get a number.
     */
    protected fun readTime(): ParameterValue.Success.Numeric {
        return ParameterValue.Success.Numeric(Build.TIME)
    }

}
