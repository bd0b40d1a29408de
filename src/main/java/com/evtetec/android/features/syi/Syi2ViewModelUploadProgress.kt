/*
 * Feeds upload progress from a channel into the view model. Every event is stored in the model,
 * and a Finished event's result then decides what happens next: on success the postcode and URN
 * are saved, tracking is reported and the VIP is shown. On payment, the draft is replaced by a
 * cached copy. On failure, an error message is shown.
 */
package com.evtetec.android.features.syi

import kotlinx.coroutines.channels.Channel

internal suspend fun Syi2ViewModel.collectUploadProgress(channel: Channel<Syi2Repo.UploadProgress>) {
    // The loop suspends between events and returns only once the channel is closed and drained.
    for (progress in channel) {
        // Every event, Finished included, is stored before its result is inspected.
        model.setUploadProgress(progress)
        if (progress is Syi2Repo.UploadProgress.Finished) {
            when (val result = progress.result) {
                is Syi2Repo.UploadProgress.Result.SyiSuccess -> {
                    settings.setPostcode(result.postcode)
                    model.setUrn(result.ad.adUrn)
                    gaTracker.success()
                    gaTracker.featureSuccess(result.features)
                    onFinishFlowSuccess()

                    // The command is set last, once the URN and tracking calls are done.
                    cmd.value = Syi2ViewModel.Cmd.ShowVipAndFinish(afterPayment = false, adUrn = result.ad.adUrn, bna = result.bna)
                }

                is Syi2Repo.UploadProgress.Result.PaymentRequired -> {
                    settings.setPostcode(result.postcode)
                    deleteDraft()
                    // Unlike the success path, no URN is set and no tracking is called; model.data
                    // survives in lastSyiCache after the draft is deleted.
                    lastSyiCache.lastSyiData = model.data

                    cmd.value = Syi2ViewModel.Cmd.ShowPaymentPage(
                        initPaymentData = toPaymentData(result),
                        categoryId = model.categoryId,
                        bna = result.bna,
                    )
                }

                // Placing never ends in the result of an edit.
                is Syi2Repo.UploadProgress.Result.RyiSuccess -> Unit

                is Syi2Repo.UploadProgress.Result.Failure -> {
                    gaTracker.failure()
                    // A null message falls back to the translated errorTryAgainLater string.
                    errorMessage.value = result.message ?: stringProvider.getTranslatedString(
                        com.evtetec.android.feature.syi.R.string.errorTryAgainLater,
                    )
                }
            }
        }
    }
}
