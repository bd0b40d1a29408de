/*
 * Reports the build ID label from Build.ID as a text parameter, wrapping the field unchanged.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildId : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-905960276360292L)
    }

    public override fun collect(): ParameterValue = readId()

    /**
     * No blank check, so collect always takes the success path.
     */
    protected fun readId(): ParameterValue.Success.Text {
        val value = Build.ID
        return ParameterValue.Success.Text(value)
    }

}
