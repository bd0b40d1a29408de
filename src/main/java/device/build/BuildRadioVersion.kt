/*
 * Reports the baseband radio version from Build.getRadioVersion as text, or as a NULL_OR_BLANK
 * failure when the platform returns null.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildRadioVersion : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-906114895182948L)
    }

    override fun collect(): ParameterValue {
        val value = Build.getRadioVersion()

        // Only null fails here, so an empty string still yields a Success.
        return if (value != null) {
            ParameterValue.Success.Text(value)
        } else {
            ParameterValue.Failure(ParameterValue.Failure.Reason.NULL_OR_BLANK)
        }
    }

}
