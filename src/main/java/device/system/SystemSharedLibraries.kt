/*
 * Counts the shared libraries the system exposes by name through the package manager and reports
 * the count as an integer, or a NULL_OR_BLANK failure when the list is absent.
 */
package device.system

import android.app.Application
import device.core.Parameter
import device.core.ParameterResult
import device.strings.EncodedStrings

class SystemSharedLibraries(private val application: Application): Parameter() {
    override fun collect(): ParameterResult {
        val librariesNames = application.packageManager.systemSharedLibraryNames
        // An empty array still succeeds, with a count of 0.
        return when (librariesNames) {
            null -> ParameterResult.Failure(ParameterResult.Failure.Reason.NULL_OR_BLANK)
            else -> ParameterResult.Success.IntValue(librariesNames.size)
        }
    }

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-910796409535588L)
    }
}
