/*
 * Consumes upload progress inside the view model, recording every event on the model and acting
 * only on result events. Success stores postcode and urn, tracks success and emits
 * ShowVipAndFinish; payment completion deletes the draft, caches the data and emits
 * ShowPaymentPage; failure tracks and sets an error message.
 */
package com.evtetec.android.feature.syi

import kotlinx.coroutines.channels.ReceiveChannel
import unnamed.R

internal suspend fun Syi2ViewModel.collectUploadProgress(progress: ReceiveChannel<Syi2Repo.UploadProgress>) {
    // Suspends for each element and ends when the channel closes.
    for (e in progress) {
        model.setUploadProgress(e)

        when (e) {
            is Syi2Repo.UploadProgress.ResultEvent -> when (val result = e.result) {
                is Syi2Repo.UploadProgress.Result.Success -> {
                    settings.postcode = result.postcode
                    model.setUrn(result.ad.adUrn)
                    gaTracker.success()
                    gaTracker.featureSuccess(result.features)
                    onFinishFlowSuccess()
                    cmd.value = Syi2ViewModel.Syi2ViewCommand.ShowVipAndFinish(
                        withSpotlight = false,
                        urn = result.ad.adUrn,
                        bna = result.bna,
                        buyItNowStatus = model.buyItNowStatus
                    )
                }

                is Syi2Repo.UploadProgress.Result.PaymentCompletion -> {
                    // No success tracking here; the draft is removed and data cached before the
                    // payment command is emitted.
                    settings.postcode = result.postcode
                    deleteDraft()
                    lastSyiCache.setLastSyiData(model.getData())

                    cmd.value = Syi2ViewModel.Syi2ViewCommand.ShowPaymentPage(
                        initPaymentData = result.toPaymentData(),
                        categoryId = model.getCategoryId(),
                        bna = result.bna
                    )
                }

                is Syi2Repo.UploadProgress.Result.Failure -> {
                    gaTracker.failure()
                    // A null message falls back to the translated generic string.
                    errorMessage.value = result.message
                        ?: stringProvider.getTranslatedString(R.string.errorTryAgainLater)
                }

                else -> {}
            }

            else -> {}
        }
    }
}
