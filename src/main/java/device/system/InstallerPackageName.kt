/*
 * Reports which package installed this app, using the install source API on newer Android versions
 * and the deprecated installer lookup on older ones, and fails when no installer is recorded.
 */
package device.system

import android.app.Application
import android.os.Build
import device.core.Parameter
import device.core.ParameterResult
import device.strings.EncodedStrings

class InstallerPackageName(private val application: Application): Parameter() {
    override fun collect(): ParameterResult {
        val packageManager = application.packageManager
        val packageName = application.packageName
        // VERSION_CODES.R is API level 30, the first level that has getInstallSourceInfo.
        val installerPackageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            packageManager.getInstallSourceInfo(packageName).installingPackageName
        else
            @Suppress("DEPRECATION") packageManager.getInstallerPackageName(packageName)

        // A null name becomes the NULL_OR_BLANK failure rather than an empty string value.
        return when (installerPackageName) {
            null -> ParameterResult.Failure(ParameterResult.Failure.Reason.NULL_OR_BLANK)
            else -> ParameterResult.Success.StringValue(installerPackageName)
        }
    }

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-910650380647524L)
    }
}
