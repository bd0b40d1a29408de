/*
 * Reports the hardware name from Build.HARDWARE as a text parameter, wrapping the field unchanged.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildHardware : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-905925916621924L)
    }

    public override fun collect(): ParameterValue = readHardware()

    /**
     * No blank check, so collect always takes the success path.
     */
    protected fun readHardware(): ParameterValue.Success.Text {
        val value = Build.HARDWARE
        return ParameterValue.Success.Text(value)
    }

}
