package nl.brisabex.android.features.placing.mymp.myads4

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.datamodel.mymp.reviews.BuyerDetails
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.designsystem.view.HzChoicePillsWidget
import com.evtetec.android.feature.mympvertical.myads4.DeleteDialogType
import com.evtetec.android.feature.mympvertical.myads4.MyAds4Action
import com.evtetec.android.feature.mympvertical.myads4.MyAds4View
import nl.brisabex.android.datamodel.PartialAd.ExpirationStatus
import nl.brisabex.android.ui.BoostedViewsCounterView
import com.evtetec.android.core.utils.formatter.DateFormatter
import nl.brisabex.android.utils.PriceUtils
import unnamed.ActionModeState
import unnamed.SVipDeleteAction
import unnamed.StringKeys

/** Turns the my-ads page's model into what its views show. */
class MyAds4UiMapper(private val stringProvider: StringProvider) {

    /** The status tabs, shown to a logged-in user once the server sent them; the open tab is selected. */
    fun mapTabs(model: MyAds4Model): HzChoicePillsWidget.ViewState = HzChoicePillsWidget.ViewState(
        visible = model.isLoggedIn && model.tabs.isNotEmpty(),
        pills = model.tabs.map { tab ->
            HzChoicePillsWidget.ViewState.Pill(tab.status ?: "", if (tab.count != null) "${tab.title} (${tab.count})" else tab.title ?: "")
        },
        selectedId = model.status,
    )

    fun mapAds(model: MyAds4Model): MyAds4View.ViewState = MyAds4View.ViewState(
        ads = model.ads.list.map { it.toViewState(model) },
        hasNextPage = model.ads.hasNextPage(),
    )

    /** A logged-in user whose open tab has no ads, with nothing left to load. */
    fun mapEmptyState(model: MyAds4Model): Boolean =
        model.isLoggedIn && model.ads.isEmpty() && !model.ads.hasNextPage() && model.status !in model.requestsInProgress

    fun mapLoginState(model: MyAds4Model): Boolean = !model.isLoggedIn

    /** Action mode is open while ads are selected; deleting them asks in the dialog that fits the tab. */
    fun mapActionMode(model: MyAds4Model): ActionModeState {
        val count = model.selectedAds.size
        val dialogType = when {
            count == 0 -> null
            model.status == "draft" -> DeleteDialogType.DraftsDelete(count)
            model.status == "active" && count == 1 ->
                DeleteDialogType.OneAdDelete(model.ads.list.firstOrNull { it.urn in model.selectedAds }?.title ?: "")
            model.status == "active" -> DeleteDialogType.ManyAdsDelete
            else -> DeleteDialogType.InactiveAdsDelete(count)
        }
        return ActionModeState(
            isVisible = count > 0,
            title = stringProvider.getTranslatedString(StringKeys.myAdsSelectedCount, count),
            dialogType = dialogType,
        )
    }

    /** The place-an-ad button shows for a logged-in user who has ads in the open tab. */
    fun mapFab(model: MyAds4Model): Boolean = model.isLoggedIn && !model.ads.isEmpty()

    fun mapError(resource: Resource<*>): String =
        resource.message?.takeIf { it.isNotEmpty() } ?: stringProvider.getTranslatedString(StringKeys.errorTryAgainLater)

    /**
     * A paid in-app sale asks to confirm the sale on the marketplace; conversations about the ad let the
     * user pick the buyer to review; otherwise the plain sold-on-marketplace confirmation.
     */
    fun mapToDeleteAdDialogType(adTitle: String, action: SVipDeleteAction): MyAds4Action = when (action) {
        is SVipDeleteAction.Confirmation -> MyAds4Action.SoldOnMp(adTitle)
        is SVipDeleteAction.WithBuyerReviews ->
            MyAds4Action.ConfirmSoldOnMpWithReviewSelection(adTitle, action.buyerDetails.filterIsInstance<BuyerDetails>())
        is SVipDeleteAction.Dialog -> MyAds4Action.ConfirmSoldOnMp(adTitle)
    }

    private fun MyAds4Repo.Ad.toViewState(model: MyAds4Model): MyAds4View.MyAds4ViewState {
        val extensionAllowed = isExtensionAllowed
        val closeDate = closeDateTime
        val expiring = expirationStatus == ExpirationStatus.IN_EXPIRATION || expirationStatus == ExpirationStatus.IN_FINAL_EXPIRATION
        return MyAds4View.MyAds4ViewState(
            ad = this,
            isSelected = urn in model.selectedAds,
            editOptionsVisible = editable,
            reserveButtonVisible = editable,
            reserveButtonText = stringProvider.getTranslatedString(if (isReserved) StringKeys.makeAvailable else StringKeys.reserve),
            // A reserved ad is not edited, it is first made available again.
            ryiButtonVisible = editable && !isReserved,
            // Extend and buy-features exclude each other.
            extendButtonVisible = extensionAllowed,
            featuresButtonVisible = !extensionAllowed,
            titleText = title,
            priceText = displayPrice,
            images = pictures.orEmpty().mapNotNull { pic ->
                pic.medium?.let { Picture.FromHttpLink(it) }
                    ?: pic.fileName?.let { Picture.FromFile(it) }
                    ?: pic.contentUri?.let { Picture.FromContent(it) }
            },
            microtipText = microTip,
            // Days left while the ad can still be extended and runs; otherwise the closing date.
            placingDateText = closeDate?.let {
                if (extensionAllowed && it.time > System.currentTimeMillis()) {
                    DateFormatter.getDaysActiveUntil(stringProvider, it)
                } else {
                    DateFormatter.getFormattedDateInDutch(it)
                }
            },
            placingDateIcon = StringKeys.drawable.my_ads_expiration,
            placingDateTextColor = if (expiring) StringKeys.color.error else StringKeys.color.myAdsMetaText,
            viewsCount = viewAdCount,
            boostedViewsViewState = BoostedViewsCounterView.ViewState(boostedCounts?.viewCount, boostedCounts?.maxCount),
            // The highest bid is in cents.
            bidText = if (highestBid > 0) PriceUtils.centsToEuroString(highestBid) else null,
            activeFeaturesText = null,
            statusText = statusText,
            statusBgColor = StringKeys.color.myAdsStatusBg,
            statusTextColor = StringKeys.color.myAdsStatusText,
            statusActionText = null,
            blockingReasonText = blockingReason?.text,
            loadingVisible = urn in model.requestsInProgress,
        )
    }
}
