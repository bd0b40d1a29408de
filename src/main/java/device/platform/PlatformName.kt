/*
 * Reports a fixed platform name string; the value is decoded on every collect call, while the key
 * is decoded once when the class loads.
 */
package device.platform

import device.core.Parameter
import device.core.ParameterResult
import device.strings.EncodedStrings

class PlatformName: Parameter() {
    public override fun collect(): ParameterResult = readPlatformName()

    protected fun readPlatformName(): ParameterResult.Success.StringValue =
        ParameterResult.Success.StringValue(EncodedStrings.decode(-909954595945572L))

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-909984660716644L)
    }
}
