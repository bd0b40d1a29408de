/*
 * Holds the query-parameter names that redirect handling reads from URIs, as plain strings or
 * SupportedQueryParam alias sets.
 */
package nl.brisabex.android.activity.redirect

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class RedirectQueryParams {
    open val myAdBuyFeatureLegacy = SupportedQueryParam("")

    open val sVipBuyFeature = SupportedQueryParam("features")
    open val fromAppQueryShortcutParam = "fromAppShortcut"
    open val feedType = "type"
    open val selectedFeatures = SupportedQueryParam("selectedFeatures")
    open val internalRedirect = "internalRedirect"
    open val accountEmail = SupportedQueryParam("email")
    open val urn = SupportedQueryParam("urn")
    open val source = SupportedQueryParam("source")

    companion object {
        // Callers read the names through this singleton, so TenantQueryParams overrides apply
        // wherever it is used.
        @JvmStatic
        val redirectQueryParams = TenantQueryParams
    }
}
