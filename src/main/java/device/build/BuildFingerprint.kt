/*
 * Reports the full build fingerprint from Build.FINGERPRINT as one text parameter, without
 * splitting it into its parts.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildFingerprint : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-905865787079780L)
    }

    public override fun collect(): ParameterValue = readFingerprint()

    /**
     * No blank check, so collect always takes the success path.
     */
    protected fun readFingerprint(): ParameterValue.Success.Text {
        val value = Build.FINGERPRINT
        return ParameterValue.Success.Text(value)
    }

}
