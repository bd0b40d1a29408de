/*
 * Reports the user-visible build display string from Build.DISPLAY as a text parameter, unchanged.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildDisplay : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-905792772635748L)
    }

    public override fun collect(): ParameterValue = readDisplay()

    /**
     * No blank check, so collect always takes the success path.
     */
    protected fun readDisplay(): ParameterValue.Success.Text {
        val value = Build.DISPLAY
        return ParameterValue.Success.Text(value)
    }

}
