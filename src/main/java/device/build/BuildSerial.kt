/*
 * Reads the hardware serial through Build.getSerial and reports it as text, turning one known
 * returned value and a thrown SecurityException into two different failure reasons.
 */
package device.build

import android.annotation.SuppressLint
import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildSerial : Parameter() {

    companion object {
        /**
         * Lookup key for this parameter, decoded from a constant when the class loads.
         */
        @JvmField
        val key: String = StringDecoder.decode(-906200794528868L)
    }

    /**
     * The annotation only silences lint; no permission is checked here, so a refusal can only
     * surface through the catch below.
     */
    @SuppressLint("MissingPermission")
    override fun collect(): ParameterValue {
        return try {
            val s = Build.getSerial()
            // A serial equal to this decoded constant is reported as MISSING_PERMISSION rather
            // than as a value.
            if (s != StringDecoder.decode(-906136370019428L)) {
                ParameterValue.Success.Text(s)
            } else {
                ParameterValue.Failure(ParameterValue.Failure.Reason.MISSING_PERMISSION)
            }
        } catch (e: SecurityException) {
            // A SecurityException from getSerial is reported as NULL_OR_BLANK, not as
            // MISSING_PERMISSION.
            ParameterValue.Failure(ParameterValue.Failure.Reason.NULL_OR_BLANK)
        }
    }

}
