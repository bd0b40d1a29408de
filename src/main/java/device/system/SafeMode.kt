/*
 * Reports whether the system is running in safe mode, as the package manager sees it, as a boolean
 * result; collect widens the typed reader's result to the general type.
 */
package device.system

import android.app.Application
import device.core.Parameter
import device.core.ParameterResult
import device.strings.EncodedStrings

class SafeMode(private val application: Application): Parameter() {
    public override fun collect(): ParameterResult = readSafeMode()

    protected fun readSafeMode(): ParameterResult.Success.BooleanValue =
        ParameterResult.Success.BooleanValue(application.packageManager.isSafeMode)

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-910869423979620L)
    }
}
