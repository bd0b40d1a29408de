/*
 * Reports Build.BOARD as a text parameter, wrapping the platform field as it stands.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildBoard : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-905569434336356L)
    }

    public override fun collect(): ParameterValue = readBoard()

    /**
     * No blank check here, unlike the ABI collectors.
     */
    protected fun readBoard(): ParameterValue.Success.Text {
        val value = Build.BOARD
        return ParameterValue.Success.Text(value)
    }

}
