/*
 * Turns marketplace ad actions into Facebook app events, logged through one AppEventsLogger per
 * tracker. Each public track method picks an event name, often by whether the ad's category is a
 * cars category. It builds a parameter Bundle through createParams and passes both to log, usually
 * with the ad's price as a double. createParams fills standard keys such as content type, content
 * id and currency, plus custom keys for category names, price presence, price type, value and
 * condition.
 */
package nl.brisabex.android.utils.facebook

import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.evtetec.android.core.base.TenantConstants
import com.evtetec.android.base.settings.HzDebugSettings
import com.evtetec.android.core.datamodel.AdPrice
import com.evtetec.android.core.datamodel.CapiMpAttribute
import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.utils.getCondition
import nl.brisabex.android.utils.isCarsCategory
import java.util.Locale

class FbEventsTracker @JvmOverloads constructor(
    context: Context = MpApplication.getAppContext(),
    private val hzDebugSettings: HzDebugSettings = HzDebugSettings(),
) {

    /**
     * Created once per tracker, so every event from this instance goes through the same logger.
     */
    private val logger: AppEventsLogger = AppEventsLogger.newLogger(context)

    private fun createParams(
        adUrn: String,
        adCategory: MpCategory,
        adPrice: AdPrice?,
        attributes: List<CapiMpAttribute>?,
    ): Bundle {
        return Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, if (adCategory.isCarsCategory()) CONTENT_TYPE_CAR else CONTENT_TYPE_CORE)
            // Joins the lowercased tenant name, the app's locale string and the ad urn with
            // hyphens, for example tenant ABC, locale nl and urn u1 give "abc-nl-u1".
            putString(
                AppEventsConstants.EVENT_PARAM_CONTENT_ID,
                "${TenantConstants.THIS_TENANT.name.lowercase(Locale.getDefault())}-${MpApplication.getInstance().localeAsString}-$adUrn"
            )
            // Custom values, not in the default parameters of facebook
            putString(PARAM_L1, adCategory.parentCategory.name)
            putString(PARAM_L2, adCategory.name)

            // A null price or null amount counts as 0, so only a positive amount sets 1; an amount
            // of 0 gives 0.
            val priceExists = (adPrice?.priceAmount ?: 0L) > 0L
            putInt(PARAM_PRICE_EXISTS, if (priceExists) 1 else 0)
            putString(AppEventsConstants.EVENT_PARAM_CURRENCY, CURRENCY_EUR)
            // The price type is added only when both the price and its type are present.
            adPrice?.priceType?.name?.also {
                putString(PARAM_PRICE_TYPE, it)
            }
            // The value is added whenever a price object exists, as 0.0 if its amount is null.
            adPrice?.also {
                putDouble(PARAM_VALUE, getPriceAmount(it))
            }

            // Additional features
            getCondition(attributes)?.also {
                // The condition key is set only when getCondition returns a non-null value for the
                // attributes.
                putString(PARAM_CONDITION, it)
            }
        }
    }

    private fun createParams(ad: MpAd): Bundle = createParams(
        ad.urn,
        ad.adCategory,
        ad.price,
        ad.attributes
    )

    private fun getPriceAmount(ad: MpAd): Double = getPriceAmount(adPrice = ad.price)

    /**
     * The Long amount is widened to Double, and a missing price or amount yields 0.0.
     */
    private fun getPriceAmount(adPrice: AdPrice?): Double = adPrice?.priceAmount?.toDouble() ?: .0

    private fun log(
        logger: AppEventsLogger,
        eventName: String,
        parameters: Bundle,
        priceValue: Double? = null,
    ) {
        hzDebugSettings.isFacebookEventsEnabled()
        // With a price, the overload that takes a value to sum is used; ad events always pass a
        // price, 0.0 when absent, so only search events take the plain overload.
        if (priceValue == null) {
            logger.logEvent(eventName, parameters)
        } else {
            logger.logEvent(eventName, priceValue, parameters)
        }
    }

    /**
     * Car ads count as a wishlist add; all other ads count as a cart add.
     */
    fun trackAddToFavorites(ad: MpAd) {
        log(
            logger,
            if (ad.adCategory.isCarsCategory()) {
                AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST
            } else {
                AppEventsConstants.EVENT_NAME_ADDED_TO_CART
            },
            createParams(ad),
            getPriceAmount(ad)
        )
    }

    /**
     * Car ads log the custom Lead event, while other ads log a purchase event.
     */
    fun trackLead(ad: MpAd) {
        log(
            logger,
            if (ad.adCategory.isCarsCategory()) {
                EVENT_LEAD
            } else {
                AppEventsConstants.EVENT_NAME_PURCHASED
            },
            createParams(ad),
            getPriceAmount(ad)
        )
    }

    fun trackQualityVisit(ad: MpAd) {
        log(
            logger,
            EVENT_Q_VISIT,
            createParams(ad),
            getPriceAmount(ad)
        )
    }

    fun trackRemoveFromFavorites(ad: MpAd) {
        log(
            logger,
            if (ad.adCategory.isCarsCategory()) {
                EVENT_REMOVE_FROM_WISHLIST
            } else {
                EVENT_REMOVE_FROM_CART
            },
            createParams(ad),
            getPriceAmount(ad)
        )
    }

    /**
     * Takes the ad fields separately so that an ad being placed can be tracked.
     */
    fun trackSYI(
        adUrn: String,
        adCategory: MpCategory,
        adPrice: AdPrice?,
        attributes: List<CapiMpAttribute>?
    ) {
        log(
            logger,
            EVENT_SYI,
            createParams(
                adUrn,
                adCategory,
                adPrice,
                attributes
            ),
            getPriceAmount(adPrice)
        )
    }

    /**
     * Sends only the search string, with no ad parameters and no value to sum.
     */
    fun trackSearchTerm(searchTerm: String) {
        log(
            logger,
            AppEventsConstants.EVENT_NAME_SEARCHED,
            Bundle().apply {
                putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchTerm)
            }
        )
    }

    fun trackVipView(ad: MpAd) {
        log(
            logger,
            AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
            createParams(ad),
            getPriceAmount(ad),
        )
    }

    companion object {
        // Facebook values
        const val CONTENT_TYPE_CORE = "Product"
        const val CONTENT_TYPE_CAR = "Vehicle"
        const val CURRENCY_EUR = "EUR"

        // our values
        const val EVENT_REMOVE_FROM_WISHLIST = "remove_from_wishlist"
        const val EVENT_REMOVE_FROM_CART = "remove_from_cart"
        const val EVENT_LEAD = "Lead"
        const val EVENT_Q_VISIT = "Q_visit"
        const val EVENT_SYI = "SYI"
        const val PARAM_VALUE = "value"
        const val PARAM_PRICE_TYPE = "priceType"
        const val PARAM_PRICE_EXISTS = "priceExists"
        const val PARAM_CONDITION = "condition"
        const val PARAM_L1 = "list_one"
        const val PARAM_L2 = "list_two"

        const val Q_VISIT_DELAY = 15000L

        /**
         * The app id comes from a translated resource and is set before activation, so activation
         * is reported under that id.
         */
        fun activateApp(application: MpApplication) {
            FacebookSdk.setApplicationId(application.getTranslatedString(R.string.facebook_app_id))
            AppEventsLogger.activateApp(application)
        }

        @JvmStatic
        fun setDebugEnabled() {
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        }
    }
}
