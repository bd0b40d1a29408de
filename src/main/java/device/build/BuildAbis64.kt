/*
 * Reads the device's supported 64-bit ABI names from Build and reports them as a text list, or as
 * a NULL_OR_BLANK failure when there are none.
 */
package device.build

import android.os.Build
import atd.parameter.Parameter
import atd.parameter.ParameterValue
import atd.strings.StringDecoder

class BuildAbis64 : Parameter() {

    companion object {
        @JvmField
        val key: String = StringDecoder.decode(-906243744201828L)
    }

    override fun collect(): ParameterValue {
        val value =
            Build.SUPPORTED_64_BIT_ABIS?.toList()

        // A 32-bit-only device has an empty array here, so it yields a failure.
        return if (
            (value != null) &&
            value.isNotEmpty()
        ) {
            ParameterValue.Success.TextList(value)
        } else {
            ParameterValue.Failure(ParameterValue.Failure.Reason.NULL_OR_BLANK)
        }
    }

}
