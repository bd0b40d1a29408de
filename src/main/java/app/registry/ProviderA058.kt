/*
 * Supplies BuildType() to ActionRegistry for key A058 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildType

internal object ProviderA058 : () -> ProviderFactory {
    override fun invoke() = BuildType()
}
