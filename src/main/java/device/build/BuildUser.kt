/*
 * Reports the build user name from Build.USER as a text parameter, wrapping the field unchanged.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildUser : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-906394068057188L)
    }

    public override fun collect(): ParameterValue = readUser()

    /**
     * No blank check, so collect always takes the success path.
     */
    protected fun readUser(): ParameterValue.Success.Text {
        val value = Build.USER
        return ParameterValue.Success.Text(value)
    }

}
