/*
 * Builds analytics commands for ad pages, similar-item listings and contact options from ads and
 * cached categories. Each public builder assembles a map from CustomDimension to string values and
 * wraps it in a page-view, event or set-dimensions command. Page views start from category
 * dimensions, and the copying helpers at the end layer ad-specific dimensions on top.
 * Collaborators are resolved from Koin whenever they are read, so the object keeps no state of its
 * own.
 */
package unnamed

import com.evtetec.android.base.settings.HzUserSettings
import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.MpCategory
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.tracking.analytics.CustomDimension
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.analytics.SendEventCommand
import com.evtetec.android.core.tracking.analytics.SendPageViewCommand
import com.evtetec.android.core.tracking.analytics.SetCustomDimensionsCommand
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.fragment.syi.CategorySelectionHelper
import kotlin.jvm.JvmStatic
import org.koin.core.component.KoinComponent

object TrackingCommandFactory : KoinComponent {
    /**
     * Returns null when no category id is given; an id missing from the cache still yields a
     * command, but with an empty dimension map.
     */
    @JvmStatic
    fun getTrackPageViewCommandWithCategory(
        pageUrl: String,
        categoryId: Int?,
        pageType: AnalyticsPageType,
    ): SendPageViewCommand? = categoryId?.let { id ->
        val category = categoryCache.getCachedCategory(id)
        val categoryCustomDimensions = category?.let { categoryCustomDimensions(category, withHierarchy = true) }
        SendPageViewCommand(pageUrl, pageType, categoryCustomDimensions ?: emptyMap())
    }

    private fun getTrackPageViewCommandWithCategory(
        pageUrl: String,
        category: MpCategory?,
        analyticsPageType: AnalyticsPageType,
    ): SendPageViewCommand {
        val categoryCustomDimensions = category?.let { categoryCustomDimensions(category, withHierarchy = true) }
        return SendPageViewCommand(pageUrl, analyticsPageType, categoryCustomDimensions ?: emptyMap())
    }

    /**
     * Expired ads are always reported as EVIP, whatever page type is passed, and get no automotive
     * dimensions. Live ads keep pageType and get automotive dimensions added on top, which replace
     * any equal keys already present.
     */
    @JvmStatic
    fun getTrackPageViewCommandForVipAd(
        url: String,
        ad: MpAd,
        pageType: AnalyticsPageType,
    ): SendPageViewCommand = if (ad.isExpired) {
        getTrackPageViewCommandForAd(
            pageUrl = url,
            adId = ad.adUrn,
            category = ad.adCategory,
            analyticsPageType = AnalyticsPageType.EVIP,
        )
    } else {
        getTrackPageViewCommandForAd(
            pageUrl = url,
            adId = ad.adUrn,
            category = ad.adCategory,
            analyticsPageType = pageType,
        ).addCustomDimensions(
            automotiveCustomDimensions(ad.adCategory, ad.attributes, user = ad.user),
        )
    }

    /**
     * AD_ID is added after the category dimensions, so it replaces any AD_ID they contain; a null
     * adId is stored as a null value rather than left out.
     */
    private fun getTrackPageViewCommandForAd(
        pageUrl: String,
        adId: String?,
        category: MpCategory?,
        analyticsPageType: AnalyticsPageType,
    ): SendPageViewCommand = getTrackPageViewCommandWithCategory(pageUrl, category, analyticsPageType)
        .addCustomDimension(CustomDimension.AD_ID, adId)

    @JvmStatic
    fun getTrackEventCommandForVipAd(
        eventCategory: GAEventCategory,
        action: String,
        label: String?,
        ad: MpAd?,
    ): SendEventCommand {
        val user = ad?.user
        // Without an ad or its user, no dimensions are sent at all, not even AD_ID.
        val customDimensions: Map<CustomDimension, String?> = if (ad == null || user == null) {
            emptyMap()
        } else {
            buildMap {
                // Seller, price, plate and automotive dimensions are sent only for live ads; a
                // missing price is reported as "0".
                if (!ad.isExpired) {
                    put(CustomDimension.SELLER_ID, user.userId)
                    put(CustomDimension.HASHED_SELLER_ID, user.encryptedId)
                    put(CustomDimension.AD_ASKING_PRICE, (ad.priceInCents ?: 0L).toString())
                    getLicensePlateCustomDimension(ad)?.also { put(CustomDimension.CARS_LICENSE_PLATE, it) }
                    ad.priceType?.let { put(CustomDimension.AD_PRICE_TYPE, it.name) }
                    ad.sellerType?.let { put(CustomDimension.SELLER_IDENTITY, it.name) }

                    // The category is looked up again by id; if it is not cached, the automotive
                    // dimensions are skipped.
                    categoryCache.getCachedCategory(ad.categoryId)?.run {
                        putAll(automotiveCustomDimensions(this, ad.attributes, user = ad.user))
                    }
                }
                // These keys are put for live and expired ads alike. The category dimensions come
                // last, so on a shared key they overwrite anything put above.
                put(CustomDimension.BOOSTER_AD, if (ad.isBoosted) "1" else "0")
                put(CustomDimension.AD_ID, ad.adUrn)
                putAll(categoryCustomDimensions(ad.adCategory, withHierarchy = true))
            }
        }

        return SendEventCommand(eventCategory, action, label, customDimensions = customDimensions)
    }

    @JvmStatic
    fun getTrackEventCommandForVipSimilarItem(
        ad: MpAd?,
        eventCategory: GAEventCategory,
        eventAction: String,
    ): SendEventCommand? {
        ad ?: return null
        // An L1 category reports its own id and a deeper one reports its parent's id; an ad
        // without a category sends no CATEGORY_ID_L1, and the label is always empty.
        val categoryId = when (ad.adCategory?.isL1) {
            true -> ad.adCategory.categoryId
            false -> ad.adCategory.parentCategory.categoryId
            else -> null
        }
        val customDimension = buildMap<CustomDimension, String> {
            categoryId?.let { put(CustomDimension.CATEGORY_ID_L1, it.toString()) }
        }
        return SendEventCommand(eventCategory, eventAction, "", customDimensions = customDimension)
    }

    @JvmStatic
    fun getTrackEventCommandForSVipAd(
        pageType: AnalyticsPageType,
        eventCategory: GAEventCategory,
        action: String,
        eventLabel: String?,
        adId: String?,
        categoryId: Int?,
    ): SendEventCommand = SendEventCommand(
        eventCategory,
        action,
        eventLabel,
        customDimensions = buildMap {
            put(CustomDimension.PAGE_TYPE, pageType.labelForTracking)
            categoryId?.let { putAll(categoryCustomDimensions(categoryCache.getCachedCategory(it), withHierarchy = true)) }
            put(CustomDimension.AD_ID, adId)
            // The hashed seller id here belongs to the current app user from user settings, not to
            // the ad's seller.
            put(CustomDimension.HASHED_SELLER_ID, userSettings.getCurrentEncryptedUserId())
        },
    )

    fun getContactOptionsCustomDimension(ad: MpAd?): SetCustomDimensionsCommand {
        // Owners of the ad get an empty map, so no contact options are reported.
        if (AdContactOptions.userIsOwner(ad)) return SetCustomDimensionsCommand(emptyMap())

        // Each option shown without teleform is listed in a fixed order and joined with slashes,
        // so email and bidding give "email/bidding". If none apply, the empty string becomes null
        // and the command carries an empty map.
        val contactOptions = listOfNotNull(
            ("email").takeIf { AdContactOptions.showEmailOption(ad, includeTeleformOption = false) },
            ("phone").takeIf { AdContactOptions.showCallOption(ad, includeTeleformOption = false) },
            ("bidding").takeIf { AdContactOptions.showBidOption(ad, includeTeleformOption = false) },
            ("website").takeIf { AdContactOptions.showWebsiteOption(ad, includeTeleformOption = false) },
        ).joinToString("/").ifEmpty { null }

        return SetCustomDimensionsCommand(
            contactOptions?.let { mapOf(CustomDimension.CONTACT_OPTIONS to it) } ?: emptyMap(),
        )
    }

    /**
     * Only cars categories get a value: "yes" when a license plate is present, "no" when it is
     * null or empty. Other categories give null, which the caller skips.
     */
    private fun getLicensePlateCustomDimension(ad: MpAd): String? = ad.run {
        if (CategorySelectionHelper(categoryId).isCarsCategorySelected()) if (licensePlate.isNullOrEmpty()) "no" else "yes" else null
    }

    // Dependencies come from the root scope on each access.
    private val categoryCache: CategoryCache
        get() = getKoin().get()

    private val automotiveCustomDimensions: AutomotiveCustomDimensions
        get() = getKoin().get()

    private val categoryCustomDimensions: CategoryCustomDimensions
        get() = getKoin().get()

    private val userSettings: HzUserSettings
        get() = getKoin().get()

    /**
     * Map plus keeps the receiver's entries but lets the added map win on duplicate keys, and copy
     * returns a new command without changing the receiver.
     */
    private fun SendPageViewCommand.addCustomDimensions(dimensions: Map<CustomDimension, String?>): SendPageViewCommand =
        copy(customDimensions = customDimensions + dimensions)

    private fun SendPageViewCommand.addCustomDimension(dimension: CustomDimension, value: String?): SendPageViewCommand =
        copy(customDimensions = customDimensions + (dimension to value))
}
