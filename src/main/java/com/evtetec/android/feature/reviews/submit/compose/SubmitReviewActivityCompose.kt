/*
 * Runs a review-submission flow in Compose. onCreate builds a ReviewRequest from intent extras and
 * passes it to the view model, sets up analytics and then asks the view model for the review
 * request. The composable reads the view model's uiState and shows one of four things: a progress
 * bar, an error dialog, the thank-you screen or the question screen. Back presses step backward
 * through question pages before the activity is cancelled and closed. Page numbers sent to
 * analytics are currentPage plus one, so they count from one.
 */
package com.evtetec.android.feature.reviews.submit.compose

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.getHzColors
import com.evtetec.android.core.ui.dialog.HzGenericDialogCompose
import com.evtetec.android.core.ui.dialog.rememberDialogState
import com.evtetec.android.core.ui.scaffold.ComposeOuterFrame
import com.evtetec.android.feature.reviews.model.ReviewAd
import com.evtetec.android.feature.reviews.model.ReviewPerson
import com.evtetec.android.feature.reviews.model.ReviewRequest
import com.evtetec.android.feature.reviews.submit.SubmitReviewAnalyticsHelper.UserRatingAction
import com.evtetec.android.feature.reviews.submit.compose.ui.SubmitReviewScreen
import com.evtetec.android.feature.reviews.submit.compose.ui.ThanksForReviewingScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BaseActivity
import unnamed.ResourceIds

class SubmitReviewActivityCompose : BaseActivity() {

    /**
     * The conversation id comes from an intent extra and is null when that extra is absent.
     */
    internal val viewModel by viewModel<SubmitReviewComposeViewModel> {
        parametersOf(intent.getStringExtra("horizon.conversation.id"))
    }

    @Composable
    private fun SubmitReview() {
        val dialogState = rememberDialogState()

        // Keeping the title in remembered state means the assignment in the thank-you branch
        // recomposes the frame's header. The first value is the activity's own title.
        var title by remember {
            mutableStateOf(getTitle().toString())
        }

        ComposeOuterFrame(
            activity = this,
            navigationIconType = NavigationIconType.CLOSE,
            onNavigationClicked = { finish() },
            isCenterAligned = false,
            title = title,
        ) {
            // The branches are checked in order, so loading takes precedence over an error, and an
            // error over the thank-you screen.
            when {
                viewModel.uiState.isLoading -> {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        trackColor = getHzColors().signalActionDefault,
                    )
                }

                !viewModel.uiState.errorMessage.isNullOrEmpty() -> {
                    // The dialog is shown whenever uiState holds a non-empty error. Its only
                    // button finishes the activity.
                    dialogState.show()
                    HzGenericDialogCompose(
                        text = viewModel.uiState.errorMessage!!,
                        dialogState = dialogState,
                        buttonConfig = ButtonConfig(
                            text = getString(ResourceIds.StringIds.ok),
                            onClick = {
                                finish()
                            },
                        ),
                    )
                }

                viewModel.uiState.moveToThanksForReviewing -> {
                    title = getString(ResourceIds.StringIds.cesThanks)

                    ThanksForReviewingScreen(
                        reviewerName = viewModel.revieweeName ?: "",
                        onClose = {
                            finish()
                        },
                    )
                }

                else -> {
                    SubmitReviewScreen(
                        reviewRequest = viewModel.uiState.reviewRequest,
                        currentPage = viewModel.uiState.currentPage,
                        isNextQuestionAllowed = viewModel.uiState.isNextQuestionAllowed,
                        onOverallRatingUpdate = viewModel::setOverallRating,
                        onAnswerSelected = viewModel::setCharacteristicAnswer,
                        onNextQuestion = { viewModel.moveToQuestion(viewModel.uiState.currentPage + 1) },
                    )
                }
            }
        }
    }

    /**
     * The cancel event reports the one-based page, so currentPage 2 is sent as "3".
     */
    private fun closeSelf() {
        viewModel.trackPageChangeEvent(
            UserRatingAction.UserRatingCancel,
            (viewModel.uiState.currentPage + 1).toString(),
        )
        finish()
    }

    /**
     * The request is built only when the ad URN extra is present. Without it the result is null
     * and analytics setup is skipped. A missing direction extra defaults to true, so the direction
     * becomes "B2S".
     */
    private fun getInitialData(intent: Intent): ReviewRequest? = if (intent.hasExtra("horizon.ad.urn")) {
        ReviewRequest(
            advertisement = ReviewAd(
                id = intent.getStringExtra("horizon.ad.urn"),
                title = intent.getStringExtra("horizon.ad.title"),
                imageUrl = intent.getStringExtra("horizon.image.url"),
            ),
            reviewee = ReviewPerson(
                id = intent.getStringExtra("horizon.other.user.id"),
                name = intent.getStringExtra("horizon.other.user.name"),
            ),
            reviewDirection = getReviewDirection(
                intent.getBooleanExtra(
                    "horizon.review.direction",
                    true,
                ),
            ),
        )
    } else {
        null
    }

    /**
     * true maps to "B2S" and false maps to "S2B".
     */
    private fun getReviewDirection(userIsBuyer: Boolean) = if (userIsBuyer) "B2S" else "S2B"

    override fun onBackPressed() {
        // Once the thank-you screen is showing, back closes the activity without a cancel event.
        // Otherwise it goes to the previous page if allowed, or cancels and closes.
        if (viewModel.uiState.moveToThanksForReviewing) {
            finish()
        } else if (viewModel.isPrevQuestionAllowed()) {
            viewModel.moveToQuestion(viewModel.uiState.currentPage - 1)
        } else {
            closeSelf()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data = getInitialData(intent)
        // The intent data, possibly null, reaches the view model before the content is set.
        viewModel.updateUiState(data)

        setContent {
            SubmitReview()
        }

        // The analytics helper is set up only when both the reviewee id and the ad id are
        // non-null.
        data?.reviewee?.id?.let { revieweeId ->
            data.advertisement?.id?.let { advertisementId ->
                viewModel.initReviewAnalyticsHelper(
                    revieweeId = revieweeId,
                    adId = advertisementId,
                )
            }
        }

        // A null bundle means a fresh start, so a recreated activity does not send the begin and
        // page-1 events again.
        if (savedInstanceState == null) {
            viewModel.trackPageChangeEvent(UserRatingAction.UserRatingBegin)
            viewModel.trackPageChangeEvent(
                UserRatingAction.UserRatingPageLoad,
                pageNumber = "1",
            )
        }

        // The fetch runs on every onCreate, including after recreation.
        viewModel.getReviewRequest()
    }
}
