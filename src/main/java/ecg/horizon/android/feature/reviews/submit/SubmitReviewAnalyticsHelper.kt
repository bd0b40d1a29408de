/*
 * Builds label strings for user-rating analytics events and sends them for the ad being reviewed.
 * Every label starts with the reviewee id, followed by comma-separated key:value pairs when any
 * are given. trackEventWithContextAndScore takes its values from the first answer in the view
 * model's question state, while trackPageChangeEvent adds an optional page number. Both send under
 * the USER_RATING category, with the action's enum name as the event action and adId as the ad.
 */
package ecg.horizon.android.feature.reviews.submit

import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory

class SubmitReviewAnalyticsHelper(
    var revieweeId: String,
    var adId: String,
) {


    enum class UserRatingAction {
        UserRatingBegin, UserRatingCancel, UserRatingAttempt, UserRatingPageLoad, UserRatingSuccess, UserRatingFail
    }

    private fun getRatingLabel(labelKey: List<String>? = null, labelValue: List<String>? = null): String {
        // Pairs are appended only when the key list is non-empty, the values are non-null and both
        // sizes match; otherwise the label is just the reviewee id. Example: keys [page], values
        // [2] and revieweeId "r1" give "revieweeId:r1,page:2".
        val labelKeyValue = if (!labelKey.isNullOrEmpty() && labelValue != null && labelKey.size == labelValue.size) {
            buildString { repeat(labelKey.size) { counter -> append(",${labelKey[counter]}:${labelValue[counter]}") } }
        } else {
            ""
        }
        return "$REVIEWEE_ID:$revieweeId$labelKeyValue"
    }

    fun trackEventWithContextAndScore(action: UserRatingAction, viewModel: SubmitReviewViewModel) {
        // With no state nothing is sent, and an empty answer list also sends nothing.
        val reviewQuestionState = viewModel.reviewQuestionState?.getReviewAnswers() ?: return
        if (reviewQuestionState.isNotEmpty()) {
            val charIds = reviewQuestionState.first().characteristicIds?.toString() ?: "[]"
            AnalyticsTracker.tracker.sendEventForAd(
                GAEventCategory.USER_RATING,
                action.name,
                getRatingLabel(
                    listOf(SCORE, CHARACTERISTIC_IDS),
                    listOf(reviewQuestionState.first().score.toString(), charIds)
                ),
                adId
            )
        }
    }

    fun trackPageChangeEvent(action: UserRatingAction, pageNumber: String? = null) {
        val label = pageNumber?.let {
            getRatingLabel(
                listOf(PAGE),
                listOf(it)
            )
        } ?: getRatingLabel()
        AnalyticsTracker.tracker.sendEventForAd(GAEventCategory.USER_RATING, action.name, label, adId)
    }

    companion object {
        private const val PAGE = "page"
        private const val REVIEWEE_ID = "revieweeId"
        const val SCORE = "score"
        const val CHARACTERISTIC_IDS = "characteristicIds"
    }
}
