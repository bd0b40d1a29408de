/*
 * A modal screen where a seller picks one buyer from a list passed in the launch intent and then
 * moves on to the review submission flow. The companion builds that intent with the buyer list as
 * a parcelable extra, and the activity reads it back when the view model is first created, handing
 * it over as a Koin parameter. UI state flows from the view model into the Compose modal, and the
 * close, select, load more and write review actions all go back through performClick. Back presses
 * do nothing, so the modal only closes through the close icon or the write review button, and both
 * call finish.
 */
package com.evtetec.android.feature.mympvertical.reviewpicker

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtetec.android.core.datamodel.mymp.reviews.BuyerDetails
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.HzModalFooter
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.util.WindowSize
import com.evtetec.android.core.navigation.HzActionIntent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.evtetec.android.core.navigation.feature.review.NavigationActionsReviews.openSubmitReviews
import unnamed.AppResourceIds.StringIds
import unnamed.BaseComposableActivity

/**
 * The intent builder in the companion and the view model lookup share this key, so both must use
 * the same string.
 */
private const val EXTRA_REVIEW_BIDDERS = "extra_review_bidders"

class BuyerReviewPickerActivity : BaseComposableActivity() {

    /**
     * The block runs lazily on first access, which happens inside setContent, so the intent is
     * already set. The !! throws if the activity was started without this extra.
     */
    internal val viewModel: BuyerReviewPickerViewModel by viewModel {
        parametersOf(intent.getParcelableArrayListExtra<BuyerDetails>(EXTRA_REVIEW_BIDDERS)!!)
    }

    /**
     * Super is deliberately not called, because calling it would run the default back handling and
     * close the modal.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Prevent closing this modal with back
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            // The derived state changes only when the selection goes between null and non-null, so
            // the footer is not recomposed for every other uiState change.
            val enableCTA by remember { derivedStateOf { uiState.selectedItem != null } }
            HzModal(
                title = getString(StringIds.reviewSelectionScreenTitle),
                navigationIconType = NavigationIconType.CLOSE,
                onNavigationClick = {
                    viewModel.performClick(BuyerReviewPickerViewModel.Action.Close)
                    finish()
                },
                snackBarHost = { },
                footer = {
                    if (enableCTA) {
                        // The footer exists only while an item is selected. On click, the action
                        // is reported first and orEmpty replaces a null conversation id. The
                        // activity finishes even if the selection has become null and nothing was
                        // launched.
                        HzModalFooter(
                            windowSize = WindowSize.Compact,
                            footerFirstAction = ButtonConfig(
                                text = stringResource(StringIds.reviewSelectionWriteAReviewCTA),
                                onClick = {
                                    viewModel.performClick(BuyerReviewPickerViewModel.Action.WriteReview)
                                    uiState.selectedItem?.also { selectedItem ->
                                        startActivity(
                                            openSubmitReviews(
                                                conversationId = selectedItem.buyerDetails.conversationId.orEmpty(),
                                                itemId = selectedItem.buyerDetails.adId,
                                                otherParticipantName = selectedItem.buyerDetails.otherParticipantName,
                                                // The seller reviews the buyer (seller to buyer).
                                                reviewDirection = false,
                                            ),
                                        )
                                    }
                                    finish()
                                },
                            ),
                        )
                    }
                },
                content = {
                    BuyerReviewPickerScreen(
                        reviewSelectionSubTitle = stringResource(StringIds.reviewSelectionSubTitle),
                        reviewSelectionExplanation = stringResource(StringIds.reviewSelectionExplanation),
                        items = uiState.items,
                        showLoadMoreOption = uiState.isLoadMoreItemsEnabled,
                        onItemSelection = { item -> viewModel.performClick(BuyerReviewPickerViewModel.Action.SelectItem(item)) },
                        onLoadMoreItemsClick = { viewModel.performClick(BuyerReviewPickerViewModel.Action.LoadMore) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                },
            )
        }
    }

    companion object {
        /**
         * Wrapping the list in ArrayList copies it, because putParcelableArrayListExtra only
         * accepts an ArrayList.
         */
        fun getBuyerReviewPickerScreen(bids: List<BuyerDetails>): Intent = HzActionIntent("horizon.action.reviewselection.open").apply {
            putParcelableArrayListExtra(EXTRA_REVIEW_BIDDERS, ArrayList(bids))
        }
    }
}
