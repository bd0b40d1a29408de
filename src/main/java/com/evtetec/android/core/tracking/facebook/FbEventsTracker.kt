/*
 * Sends Facebook app events once the user has given consent. handleUserConsentUpdate stores the
 * consent flag, and when consent is granted it sets the app id and activates app-event tracking.
 * Each track method picks an event name and hands the data to log, which drops the event if there
 * is no consent. log also drops events in non-release builds unless the debug setting enables
 * them. Events sent before consent are dropped and are never queued or replayed.
 */
package com.evtetec.android.core.tracking.facebook

import android.app.Application
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.evtetec.android.core.appresources.R
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzDebugSettings
import timber.log.Timber

class FbEventsTracker @JvmOverloads constructor(
    private val application: Application,
    private val hzDebugSettings: HzDebugSettings = HzDebugSettings()
) {
    /**
     * Created once from the application context and shared by every track call.
     */
    private val logger: AppEventsLogger
    /**
     * Starts false, so every event is dropped until handleUserConsentUpdate(true) is called.
     */
    private var isConsentGiven = false

    init {
        logger = AppEventsLogger.newLogger(application.applicationContext)
    }

    /**
     * Unpacks FbEventData so the price, when there is one, reaches the valued overload.
     */
    private fun log(appEventsLogger: AppEventsLogger, eventName: String, data: FbEventData) =
        log(
            appEventsLogger,
            eventName,
            data.bundle,
            data.priceValue
        )

    private fun log(
        appEventsLogger: AppEventsLogger,
        eventName: String,
        parameters: Bundle,
        priceValue: Double? = null
    ) {
        // Consent is checked before the build gate, so a release build still sends nothing without
        // consent.
        if (isConsentGiven.not()) return

        val isFacebookEventsEnabled = hzDebugSettings.isFacebookEventsEnabled()
        // Release builds always send. Other builds send only when the debug setting turns Facebook
        // events on.
        if (BaseApplication.isRelease() || isFacebookEventsEnabled) {
            // A non-null price uses the logEvent overload that carries a value to sum. A null
            // price logs only the parameters.
            if (priceValue != null) {
                appEventsLogger.logEvent(eventName, priceValue, parameters)
            } else {
                appEventsLogger.logEvent(eventName, parameters)
            }
        }
    }

    private fun setDebugLoggerIfNeeded() {
        if (BaseApplication.isDebug()) {
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        }
    }

    /**
     * Revoking consent only clears the flag. It does not undo an earlier app id setting or
     * activation.
     */
    fun handleUserConsentUpdate(isConsentGiven: Boolean) {
        this.isConsentGiven = isConsentGiven

        if (isConsentGiven) {
            setDebugLoggerIfNeeded()

            val facebookAppId = application.getString(R.string.facebook_app_id)
            FacebookSdk.setApplicationId(facebookAppId)
            AppEventsLogger.activateApp(application)
            Timber.d("%S: Facebook tracker enabled", "Consent")
        } else {
            Timber.d("%S: Facebook tracker disabled", "Consent")
        }
    }

    fun trackAddToFavorites(data: FbEventData, carsCategory: Boolean) {
        // For example, carsCategory true sends fb_mobile_add_to_wishlist, and false sends
        // fb_mobile_add_to_cart.
        val eventName = if (carsCategory) "fb_mobile_add_to_wishlist" else "fb_mobile_add_to_cart"
        log(logger, eventName, data)
    }

    fun trackLead(data: FbEventData, carsCategory: Boolean) {
        // Car listings count as a lead. All other categories are sent under the purchase event
        // name.
        val eventName = if (carsCategory) EVENT_LEAD else "fb_mobile_purchase"
        log(logger, eventName, data)
    }

    fun trackQualityVisit(data: FbEventData) = log(logger, EVENT_Q_VISIT, data)

    fun trackRemoveFromFavorites(data: FbEventData, carsCategory: Boolean) {
        val eventName = if (carsCategory) EVENT_REMOVE_FROM_WISHLIST else EVENT_REMOVE_FROM_CART
        log(logger, eventName, data)
    }

    fun trackSYI(data: FbEventData) = log(logger, EVENT_SYI, data)

    /**
     * Builds its own bundle with only the search string and no price, so it takes the non-valued
     * logEvent path.
     */
    fun trackSearchTerm(searchTerm: String) {
        val bundle = Bundle()
        bundle.putString("fb_search_string", searchTerm)
        log(logger, "fb_mobile_search", bundle)
    }

    fun trackVipView(data: FbEventData) = log(logger, "fb_mobile_content_view", data)

    /**
     * Holds the event parameters plus an optional price. A null price means no value is attached
     * to the event.
     */
    class FbEventData(val bundle: Bundle, val priceValue: Double? = null)

    companion object {
        const val PARAM_PRICE_TYPE = "priceType"
        const val PARAM_PRICE_EXISTS = "priceExists"
        const val PARAM_VALUE = "value"
        const val PARAM_CONDITION = "condition"

        const val PARAM_L1 = "list_one"
        const val PARAM_L2 = "list_two"
        const val Q_VISIT_DELAY = 15000L

        const val CONTENT_TYPE_CORE = "Product"
        const val CONTENT_TYPE_CAR = "Vehicle"

        const val CURRENCY_EUR = "EUR"
        const val EVENT_PARAM_CONTENT_ID = "fb_content_id"
        const val EVENT_PARAM_CONTENT_TYPE = "fb_content_type"
        const val EVENT_PARAM_CURRENCY = "fb_currency"
        const val EVENT_LEAD = "Lead"
        const val EVENT_Q_VISIT = "Q_visit"
        const val EVENT_REMOVE_FROM_CART = "remove_from_cart"
        const val EVENT_REMOVE_FROM_WISHLIST = "remove_from_wishlist"
        const val EVENT_SYI = "SYI"
    }
}
