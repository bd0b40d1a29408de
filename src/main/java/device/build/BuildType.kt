/*
 * Reports the build type from Build.TYPE as a text parameter, wrapping the field unchanged.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildType : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-906351118384228L)
    }

    public override fun collect(): ParameterValue = readType()

    /**
     * No blank check, so collect always takes the success path.
     */
    protected fun readType(): ParameterValue.Success.Text {
        val value = Build.TYPE
        return ParameterValue.Success.Text(value)
    }

}
