package nl.brisabex.android.payment

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.base.StringProvider

import nl.brisabex.android.R

@StabilityInferred(parameters = 0)
class PaymentNoDataUiMapper(
    private val stringProvider: StringProvider,
) {
    /**
     * The empty cart offers two actions: placing an ad and opening own ads, each through its
     * callback.
     */
    fun getEmptyState(
        syiCallback: () -> Unit,
        myAdsCallback: () -> Unit,
    ) = PaymentNoDataView.State(
        isVisible = true,
        text = stringProvider.getTranslatedString(R.string.paymentEmptyTitle),
        textDetail = stringProvider.getTranslatedString(R.string.paymentEmptySubtitle),
        image = R.drawable.shoppingcart,
        buttonText = stringProvider.getTranslatedString(R.string.placeAd),
        buttonIcon = R.drawable.pin,
        buttonOnClick = syiCallback,
        secondButtonText = stringProvider.getTranslatedString(R.string.paymentEmptyNavigateMyAds),
        secondButtonOnClick = myAdsCallback,
    )

    /**
     * The error state has one retry button and no detail text.
     */
    fun getErrorState(retryCallback: () -> Unit) =
        PaymentNoDataView.State(
            isVisible = true,
            text = stringProvider.getTranslatedString(R.string.somethingWentWrongTryAgain),
            image = R.drawable.alert_red,
            buttonText = stringProvider.getTranslatedString(R.string.tryAgain),
            buttonOnClick = retryCallback,
        )

    /**
     * Only visibility is set; every other field keeps State's default.
     */
    fun getHiddenState() = PaymentNoDataView.State(isVisible = false)

    /**
     * The loading state shows text, image and the loading flag, with no buttons.
     */
    fun getLoadingState() =
        PaymentNoDataView.State(
            isVisible = true,
            text = stringProvider.getTranslatedString(R.string.waitText),
            image = R.drawable.shoppingcart,
            isLoading = true,
        )
}
