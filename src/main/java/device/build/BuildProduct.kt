/*
 * Reports the product name from Build.PRODUCT as a text parameter, wrapping the field unchanged.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildProduct : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-906093420346468L)
    }

    public override fun collect(): ParameterValue = readProduct()

    /**
     * No blank check, so collect always takes the success path.
     */
    protected fun readProduct(): ParameterValue.Success.Text {
        val value = Build.PRODUCT
        return ParameterValue.Success.Text(value)
    }

}
