/*
 * Reports the industrial device name from Build.DEVICE as a text parameter, wrapping the field
 * unchanged.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildDevice : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-905736938060900L)
    }

    public override fun collect(): ParameterValue = readDevice()

    /**
     * No blank check, so collect always takes the success path.
     */
    protected fun readDevice(): ParameterValue.Success.Text {
        val value = Build.DEVICE
        return ParameterValue.Success.Text(value)
    }

}
