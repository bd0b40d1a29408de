/*
 * Always fails with the RESTRICTED reason without reading anything, so its key is reported with a
 * restricted failure instead of a value.
 */
package device.system

import device.core.Parameter
import device.core.ParameterResult
import device.strings.EncodedStrings

class Restricted: Parameter() {
    override fun collect(): ParameterResult.Failure =
        ParameterResult.Failure(ParameterResult.Failure.Reason.RESTRICTED)

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-910577366203492L)
    }
}
