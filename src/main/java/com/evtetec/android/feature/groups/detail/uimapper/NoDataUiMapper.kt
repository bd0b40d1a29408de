/*
 * Builds the NoDataViewState for each screen condition: empty, error, loading, logged out and
 * hidden. Text is looked up through the StringProvider on each call, and the four visible variants
 * all share one icon.
 */
package com.evtetec.android.feature.groups.detail.uimapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.R
import nl.brisabex.android.uielements.NoDataViewState

/**
 * This class takes UI data and transforms it into a ViewState.
 */
class NoDataUiMapper(private val stringProvider: StringProvider) {

    fun createEmptyState(): NoDataViewState = NoDataViewState(
        title = stringProvider.getTranslatedString(R.string.groupsListingEmptyTitle),
        iconRes = R.drawable.cat_icon_1032,
    )

    /**
     * The title uses the Resource's own message, and only a null message falls back to the
     * translated errorTryAgainLater text. The callback becomes the button's click handler.
     */
    fun <T> createErrorState(response: Resource<T>, retryCallback: () -> Unit): NoDataViewState = NoDataViewState(
        title = response.message ?: stringProvider.getTranslatedString(R.string.errorTryAgainLater),
        iconRes = R.drawable.cat_icon_1032,
        buttonText = stringProvider.getTranslatedString(R.string.tryAgain),
        onButtonClick = retryCallback,
    )

    /**
     * Only show is set, and every other field keeps its default.
     */
    fun createHiddenState(): NoDataViewState = NoDataViewState(show = false)

    /**
     * Loading is shown inside the no-data view itself, with a wait title and its own indicator.
     */
    fun createLoadingState(): NoDataViewState = NoDataViewState(
        title = stringProvider.getTranslatedString(R.string.waitText),
        iconRes = R.drawable.cat_icon_1032,
        showLoadingIndicator = true,
    )

    /**
     * The given callback becomes the login button's click handler.
     */
    fun createLoggedOutState(retryCallback: () -> Unit): NoDataViewState = NoDataViewState(
        iconRes = R.drawable.cat_icon_1032,
        title = stringProvider.getTranslatedString(R.string.groupsLoginToSee),
        buttonText = stringProvider.getTranslatedString(R.string.loginText),
        onButtonClick = retryCallback,
    )
}
