/*
 * Supplies ExternalStorage() to ActionRegistry for key A129 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.storage.ExternalStorage

internal object ProviderA129 : () -> ProviderFactory {
    override fun invoke() = ExternalStorage()
}
