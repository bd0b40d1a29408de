/*
 * Wraps a single integer id, which is 0 when none is given.
 */
package ecg.horizon.android.feature.reviews.model

class SubmitReviewResponse(val id: Int = 0)
