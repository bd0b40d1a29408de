/*
 * Supplies UnsupportedCheck() to ActionRegistry for key A079 when that key is unrestricted.
 */
package app.registry

import app.status.UnsupportedCheck
import atd.provider.ProviderFactory

internal object ProviderA079 : () -> ProviderFactory {
    override fun invoke() = UnsupportedCheck()
}
