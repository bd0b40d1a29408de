/*
 * Shows a modal that lets the user pick one buyer from a list handed over in the launching intent,
 * then either skip or go on to write a review for that buyer. The companion builds that intent,
 * and the view model factory reads the list back when the view model is first created. UI state
 * flows from the view model into the Compose modal and screen. Each tap (select, load more, skip,
 * write review) is reported through performClick before the activity reacts. Both the close button
 * and the review button end by finishing the activity.
 */
package nl.brisabex.android.features.placing.mymp.deletedialog.reviews

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.HzModalFooter
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.util.WindowSize
import com.evtetec.android.core.navigation.HzActionIntent
import nl.brisabex.android.R
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.model.BuyerDetails
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BuyerReviewPickerActivity : ComponentActivity() {

    /**
     * The view model is created lazily with the bidder list as its constructor parameter. The !!
     * means the activity throws if started without the "extra_review_bidders" extra, so launch it
     * through getBuyerReviewPickerScreen or with the same key.
     */
    internal val viewModel by viewModel<BuyerReviewPickerViewModel> {
        parametersOf(intent.getParcelableArrayListExtra<BuyerDetails>("extra_review_bidders")!!)
    }

    /**
     * Not calling super swallows the system back press. Together with the empty
     * onBackButtonClicked, this leaves the close button and the review button as the only ways
     * out.
     */
    override fun onBackPressed() {
        // ignore the back button press; the modal is closed via its close button
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            // Wrapping the check in derivedStateOf means the footer recomposes only when a
            // selection appears or disappears, not on every uiState change. For example, loading
            // more items with nothing selected leaves enableCTA false.
            val enableCTA by remember { derivedStateOf { uiState.selectedItem != null } }
            val title = getString(R.string.reviewSelectionScreenTitle)
            HzModal(
                title = title,
                closeButtonType = NavigationIconType.CLOSE,
                onCloseButtonClicked = {
                    viewModel.performClick(BuyerReviewPickerViewModel.ScreenAction.Skip)
                    finish()
                },
                onBackButtonClicked = { },
                footer = {
                    if (enableCTA) {
                        HzModalFooter(
                            windowSize = WindowSize.Compact,
                            primaryButton = ButtonConfig(
                                text = stringResource(R.string.reviewSelectionWriteAReviewCTA),
                                onClick = {
                                    viewModel.performClick(
                                        BuyerReviewPickerViewModel.ScreenAction.WriteReview,
                                    )
                                    uiState.selectedItem?.buyerDetails?.let {
                                        // The review screen opens only if an item is selected and
                                        // has buyer details. Even when that launch is skipped,
                                        // finish still runs, so the modal closes either way.
                                        // conversationUid, itemUid and bidderName are passed on as
                                        // conversationId, adId and sellerName.
                                        startActivity(
                                            openSubmitReviews(
                                                conversationId = it.conversationUid,
                                                adId = it.itemUid,
                                                sellerName = it.bidderName,
                                                isMobileAppDeleteFlow = false,
                                            ),
                                        )
                                    }
                                    finish()
                                },
                            ),
                        )
                    }
                },
            ) {
                val subTitle = stringResource(R.string.reviewSelectionSubTitle)
                val explanation = stringResource(R.string.reviewSelectionExplanation)
                val items = uiState.items
                val loadMoreItemsEnabled = uiState.isLoadMoreItemsEnabled
                // Items and the load-more flag are read straight from uiState. Selection and
                // load-more taps only notify the view model, so the list and selection change on
                // screen only once the view model emits a new uiState.
                BuyerReviewPickerScreen(
                    reviewSelectionSubTitle = subTitle,
                    reviewSelectionExplanation = explanation,
                    items = items,
                    showLoadMoreOption = loadMoreItemsEnabled,
                    onItemSelected = {
                        viewModel.performClick(
                            BuyerReviewPickerViewModel.ScreenAction.SelectItem(it),
                        )
                    },
                    onLoadMoreItemsClicked = {
                        viewModel.performClick(BuyerReviewPickerViewModel.ScreenAction.LoadMore)
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }

    companion object {
        fun getBuyerReviewPickerScreen(bids: List<BuyerDetails>): Intent {
            // The list is copied into an ArrayList because putParcelableArrayListExtra takes that
            // type. The extra key must stay identical to the one read when the view model is
            // created.
            return HzActionIntent("horizon.action.reviewselection.open")
                .putParcelableArrayListExtra("extra_review_bidders", ArrayList(bids))
        }
    }
}
