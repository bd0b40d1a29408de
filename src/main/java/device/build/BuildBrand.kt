/*
 * Reports the consumer brand from Build.BRAND as a text parameter, wrapping the field unchanged.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildBrand : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-905685398453348L)
    }

    public override fun collect(): ParameterValue = readBrand()

    /**
     * No null or blank check, so collect never returns a failure here.
     */
    protected fun readBrand(): ParameterValue.Success.Text {
        val value = Build.BRAND
        return ParameterValue.Success.Text(value)
    }

}
