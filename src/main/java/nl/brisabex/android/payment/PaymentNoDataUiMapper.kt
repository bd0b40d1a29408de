/*
 * Builds the PaymentNoDataView states for an empty cart, an error, loading and hidden, translating
 * the texts through the injected StringProvider. Callers supply the click callbacks, so the mapper
 * decides only the content and which buttons exist, while the caller decides what a click does.
 */
package nl.brisabex.android.payment

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.base.StringProvider

import nl.brisabex.android.R

@StabilityInferred(parameters = 0)
class PaymentNoDataUiMapper(
    private val stringProvider: StringProvider,
) {
    fun getEmptyState(
        syiCallback: () -> Unit,
        myAdsCallback: () -> Unit,
    ) = PaymentNoDataView.State(
        show = true,
        title = stringProvider.getTranslatedString(R.string.paymentEmptyTitle),
        subtitle = stringProvider.getTranslatedString(R.string.paymentEmptySubtitle),
        iconRes = R.drawable.shoppingcart,
        primaryButtonText = stringProvider.getTranslatedString(R.string.placeAd),
        primaryButtonIconRes = R.drawable.pin,
        onPrimaryButtonClick = syiCallback,
        secondaryButtonText = stringProvider.getTranslatedString(R.string.paymentEmptyNavigateMyAds),
        onSecondaryButtonClick = myAdsCallback,
    )

    /**
     * Only a primary retry button is set. Omitted fields take the State defaults, which is why
     * this state has no subtitle and no secondary button.
     */
    fun getErrorState(retryCallback: () -> Unit) =
        PaymentNoDataView.State(
            show = true,
            title = stringProvider.getTranslatedString(R.string.somethingWentWrongTryAgain),
            iconRes = R.drawable.alert_red,
            primaryButtonText = stringProvider.getTranslatedString(R.string.tryAgain),
            onPrimaryButtonClick = retryCallback,
        )

    fun getHiddenState() = PaymentNoDataView.State(show = false)

    /**
     * Shows a loading indicator with no buttons, because no button texts or callbacks are passed.
     */
    fun getLoadingState() =
        PaymentNoDataView.State(
            show = true,
            title = stringProvider.getTranslatedString(R.string.waitText),
            iconRes = R.drawable.shoppingcart,
            showLoadingIndicator = true,
        )
}
