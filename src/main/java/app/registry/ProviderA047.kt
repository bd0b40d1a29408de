/*
 * Supplies BuildFingerprint() to ActionRegistry for key A047 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildFingerprint

internal object ProviderA047 : () -> ProviderFactory {
    override fun invoke() = BuildFingerprint()
}
