/*
 * Supplies BuildBoard() to ActionRegistry for key A042 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildBoard

internal object ProviderA042 : () -> ProviderFactory {
    override fun invoke() = BuildBoard()
}
