/*
 * Reports the bootloader version from Build.BOOTLOADER as a text parameter, with no check on its
 * content.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildBootloader : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-905638153813092L)
    }

    public override fun collect(): ParameterValue = readBootloader()

    /**
     * Subclasses can reuse this read, since collect only delegates to it.
     */
    protected fun readBootloader(): ParameterValue.Success.Text {
        val value = Build.BOOTLOADER
        return ParameterValue.Success.Text(value)
    }

}
