/*
 * Supplies BuildTags() to ActionRegistry for key A056 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildTags

internal object ProviderA056 : () -> ProviderFactory {
    override fun invoke() = BuildTags()
}
