/*
 * Tenant parameter set adding one alias to the legacy ad-buy parameter.
 */
package nl.brisabex.android.activity.redirect

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object TenantQueryParams: RedirectQueryParams() {
    /**
     * add mutates the inherited instance and returns it, so both properties share one object.
     */
    override val myAdBuyFeatureLegacy =
        super.myAdBuyFeatureLegacy.add("opvallen")
}
