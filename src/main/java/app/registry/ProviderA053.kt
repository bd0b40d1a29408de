/*
 * Supplies BuildSerial() to ActionRegistry for key A053 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildSerial

internal object ProviderA053 : () -> ProviderFactory {
    override fun invoke() = BuildSerial()
}
