/*
 * Reports how many locales are in the user's preferred list from the current configuration, as an
 * integer count rather than the locale names themselves.
 */
package device.locale

import android.app.Application
import device.core.Parameter
import device.core.ParameterResult
import device.strings.EncodedStrings

class Locales(private val application: Application): Parameter() {
    override fun collect(): ParameterResult =
        ParameterResult.Success.IntValue(application.resources.configuration.locales.size())

    companion object {
        @JvmField
        val KEY: String = EncodedStrings.decode(-910555891367012L)
    }
}
