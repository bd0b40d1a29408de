/*
 * Reports the state of the primary shared storage as the platform's state string, such as mounted
 * or removed, wrapped as a string result under a decoded key.
 */
package device.storage

import android.os.Environment
import device.core.Parameter
import device.core.ParameterResult
import device.strings.EncodedStrings

class ExternalStorage: Parameter() {
    public override fun collect(): ParameterResult = readStorageState()

    protected fun readStorageState(): ParameterResult.Success.StringValue =
        ParameterResult.Success.StringValue(Environment.getExternalStorageState())

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-910482876922980L)
    }
}
