/*
 * Base class for redirect controllers that gives subclasses the context, a RedirectIntentUtil
 * built from it, and a home-page fallback intent. Each read of homePageIntent builds a new intent
 * and records another page view.
 */
package nl.brisabex.android.activity.redirect

import android.content.Context
import android.content.Intent

abstract class BaseRedirectController(
    protected val context: Context,
    private val homePageRedirectController: HomePageRedirectController,
) {

    protected val redirectIntentUtil = RedirectIntentUtil(this.context)
    val homePageIntent: Intent
        get() = homePageRedirectController.getHomePageRedirectIntent()
}
