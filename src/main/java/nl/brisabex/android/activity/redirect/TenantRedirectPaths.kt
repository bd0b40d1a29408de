/*
 * The one shared instance of RedirectPaths, keeping all its defaults.
 */
package nl.brisabex.android.activity.redirect

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object TenantRedirectPaths : RedirectPaths()
