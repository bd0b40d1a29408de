/*
 * Supplies BuildTime() to ActionRegistry for key A057 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildTime

internal object ProviderA057 : () -> ProviderFactory {
    override fun invoke() = BuildTime()
}
