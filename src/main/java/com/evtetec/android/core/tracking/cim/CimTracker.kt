/*
 * Takes the application context, app version provider and page view helper as constructor
 * arguments and exposes page view and consent entry points. As written, both methods return at
 * once with no side effects.
 */
package com.evtetec.android.core.tracking.cim

import android.content.Context
import com.evtetec.android.core.datamodel.app.AppVersionProvider
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.tracking.nobo.PageViewEventUtils
import org.koin.core.component.KoinComponent

class CimTracker(
    private val applicationContext: Context,
    private val appVersionProvider: AppVersionProvider,
    private val pageViewEventUtils: PageViewEventUtils,
) : KoinComponent {

    fun trackPageView(
        url: String?,
        isLoggedIn: Boolean,
        pageType: AnalyticsPageType?
    ) {
    }

    fun handleUserConsentUpdate(isConsentGiven: Boolean) {
    }
}
