/*
 * Supplies BuildUser() to ActionRegistry for key A059 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildUser

internal object ProviderA059 : () -> ProviderFactory {
    override fun invoke() = BuildUser()
}
