/*
 * Reports the manufacturer name from Build.MANUFACTURER as a text parameter, without any change of
 * case.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildManufacturer : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-906037585771620L)
    }

    public override fun collect(): ParameterValue = readManufacturer()

    /**
     * No blank check, so collect always takes the success path.
     */
    protected fun readManufacturer(): ParameterValue.Success.Text {
        val value = Build.MANUFACTURER
        return ParameterValue.Success.Text(value)
    }

}
