package com.evtetec.android.features.syi

import kotlinx.coroutines.channels.Channel

/**
 * Suspends until the channel closes; every item updates the model, only Finished acts on its
 * result.
 */
internal suspend fun Syi2ViewModel.collectUploadProgress(channel: Channel<Syi2Repo.UploadProgress>) {
    for (progress in channel) {
        model.uploadProgress = progress

        if (progress is Syi2Repo.UploadProgress.Finished) {
            when (val result = progress.result) {
                is Syi2Repo.UploadProgress.Result.SyiSuccess -> {
                    settings.postcode = result.postcode
                    model.urn = result.ad.adUrn
                    gaTracker.success()
                    gaTracker.featureSuccess(result.features)
                    onFinishFlowSuccess()

                    // Emitted last, after postcode, urn and tracking are recorded.
                    cmd.value = Syi2ViewModel.Cmd.ShowVipAndFinish(goToAdPage = false, finishedAdUrn = result.ad.adUrn, result.bna)
                }

                is Syi2Repo.UploadProgress.Result.PaymentRequired -> {
                    settings.postcode = result.postcode
                    deleteDraft()
                    lastSyiCache.lastSyiData = model.data

                    // Draft deletion and caching precede the payment page command.
                    cmd.value = Syi2ViewModel.Cmd.ShowPaymentPage(
                        paymentData = toPaymentData(result),
                        categoryId = model.categoryId,
                        result.bna,
                    )
                }

                is Syi2Repo.UploadProgress.Result.Failure -> {
                    gaTracker.failure()
                    // A null message falls back to a generic translated string.
                    errorMessage.value = result.message ?: stringProvider.getTranslatedString(
                        com.evtetec.android.feature.syi.R.string.errorTryAgainLater,
                    )
                }
            }
        }
    }
}
