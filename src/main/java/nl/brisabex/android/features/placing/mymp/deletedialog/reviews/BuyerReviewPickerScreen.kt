/*
 * Draws a scrollable picker of buyer conversations: a heading, one row per buyer with a profile
 * icon, the buyer's name, the last message with its status icon and time, and a checkmark on the
 * selected row, then an optional "load more" link. The screen keeps no state of its own. Taps are
 * only reported through onItemSelected and onLoadMoreItemsClicked. The checkmark changes only when
 * the caller passes items whose isSelected has changed. The previews at the end build sample rows
 * to show these layouts.
 */
package nl.brisabex.android.features.placing.mymp.deletedialog.reviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.R as DesignSystemR
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.theme.HzDimens
import com.evtetec.android.core.designsystem.compose.theme.HzSpacing
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.theme.typographyActionNew
import com.evtetec.android.core.designsystem.compose.theme.typographyBodyLargeStrong
import com.evtetec.android.core.designsystem.compose.theme.typographyBodyRegularStrong
import com.evtetec.android.core.designsystem.compose.theme.typographyBodySmall

import nl.brisabex.android.R
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.model.BuyerDetails
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.model.LastMessage

/**
 * Everything sits in one LazyColumn, so the heading scrolls away with the rows instead of staying
 * pinned above them, and the footer appears only after the last row.
 */
@Composable
fun BuyerReviewPickerScreen(
    reviewSelectionSubTitle: String,
    reviewSelectionExplanation: String,
    items: List<BuyerReviewPickerViewModel.ReviewItem>,
    showLoadMoreOption: Boolean,
    onItemSelected: (BuyerReviewPickerViewModel.ReviewItem) -> Unit,
    onLoadMoreItemsClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier) {
        item {
            Heading(reviewSelectionSubTitle, reviewSelectionExplanation)
        }

        // Rows are keyed by buyerDetails, so each row's composition follows its buyer when the
        // list is reordered or grows after a load. Two items with equal buyerDetails would give
        // duplicate keys, which LazyColumn rejects at runtime.
        items(items, key = { item ->
            item.buyerDetails
        }) { item ->
            RatingListItem(item, onItemSelected)
            // The divider is emitted inside each row's item, so one follows every row, including
            // the last one before the footer.
            HzDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(HzDimens.borderStandard),
                color = hzColors.t1Background03
            )
        }

        // The footer is composed only while the flag is true. A tap does not touch the list, so
        // the caller must append items and decide whether to keep showing the link.
        if (showLoadMoreOption) {
            item {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(HzSpacing.spacingS))
                    // Only the text itself is clickable; the surrounding column and spacers do not
                    // react to taps.
                    Text(
                        text = stringResource(id = R.string.reviewSelectionLoadMoreCTA),
                        modifier = Modifier.clickable { onLoadMoreItemsClicked() },
                        color = hzColors.signalActionDefault,
                        style = MaterialTheme.typography.typographyActionNew
                    )
                    Spacer(modifier = Modifier.height(HzSpacing.spacingL))
                }
            }
        }
    }
}

/**
 * Every buyer gets the same generic drawable, tinted with the primary text colour over a circular
 * light background. It is decorative, so it has no content description.
 */
@Composable
private fun ProfileIcon(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(DesignSystemR.drawable.profile),
        contentDescription = null,
        modifier = modifier.background(
            color = hzColors.backgroundLight,
            shape = CircleShape
        ),
        colorFilter = ColorFilter.tint(hzColors.textPrimary)
    )
}

/**
 * messageStatusIcon is used directly as a drawable resource id taken from LastMessage, and the
 * image is drawn at a fixed 18dp square.
 */
@Composable
private fun DeliveryStatusImage(messageStatusIcon: Int) {
    Image(
        painter = painterResource(messageStatusIcon),
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
}

@Composable
private fun SelectedItemIndicator(
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    // Hiding with alpha 0 instead of leaving the image out keeps its width reserved, so the text
    // column does not shift sideways when selection toggles.
    Image(
        painter = painterResource(DesignSystemR.drawable.checkmark),
        contentDescription = "",
        modifier = modifier
            .alpha(if (isSelected) 1f else 0f)
            .size(HzDimens.inlineIconSize),
    )
}

/**
 * Tapping anywhere in the row passes the item back exactly as received. Turning selection on or
 * off is left to the caller.
 */
@Composable
internal fun RatingListItem(
    item: BuyerReviewPickerViewModel.ReviewItem,
    onItemSelected: (BuyerReviewPickerViewModel.ReviewItem) -> Unit
) {
    // clickable comes before padding, so the touch area and ripple cover the padded edges as well
    // as the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onItemSelected(item)
            }
            .padding(horizontal = HzSpacing.spacingS, vertical = HzSpacing.spacingS),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // All three children are weighted, so the row width is split 0.1 : 0.8 : 0.1. For example,
        // a 400dp inner width gives the text column 320dp and at most 40dp each to the icon and
        // the checkmark. With fill = false the icon and checkmark may be narrower than their
        // share.
        ProfileIcon(Modifier.weight(0.1f, fill = false))
        Column(
            modifier = Modifier
                .padding(horizontal = HzSpacing.spacingXxs)
                .weight(0.8f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With SpaceBetween the trailing spacer sits at the right edge. It keeps this line at
            // least spacingM tall whatever the text height.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // One line with an ellipsis cuts long names short, which the first sample entry
                // exercises.
                Text(
                    modifier = Modifier.padding(top = HzSpacing.spacingXxxxs),
                    text = item.buyerDetails.bidderName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.typographyBodyRegularStrong
                )
                Spacer(
                    modifier = Modifier
                        .width(HzSpacing.spacingS)
                        .height(HzSpacing.spacingM)
                )
            }
            // The status icon, a small gap, then the last message cut to one line. The trailing
            // spacer leaves a gap before the column's edge.
            Row(
                verticalAlignment = Alignment.Top
            ) {
                DeliveryStatusImage(item.buyerDetails.lastMessage.messageStatusIcon)
                Spacer(modifier = Modifier.width(HzSpacing.spacingXxs))
                Text(
                    modifier = Modifier.padding(top = HzSpacing.spacingXxxxs),
                    text = item.buyerDetails.lastMessage.message,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    color = hzColors.textSecondary,
                    style = MaterialTheme.typography.typographyBodySmall
                )
                Spacer(modifier = Modifier.width(HzSpacing.spacingXxs))
            }
            // messageTime is shown as the string it arrives as; no date formatting happens here.
            Text(
                modifier = Modifier.padding(top = HzSpacing.spacingXxxxs),
                text = item.buyerDetails.lastMessage.messageTime,
                color = hzColors.textSecondary,
                style = MaterialTheme.typography.typographyBodySmall
            )
        }
        SelectedItemIndicator(item.isSelected, Modifier.weight(0.1f, fill = false))
    }
}


/**
 * The explanation line is held to a single line, while the subtitle above it may wrap.
 */
@Composable
internal fun Heading(reviewSelectionSubTitle: String, reviewSelectionExplanation: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = HzSpacing.spacingS, vertical = HzSpacing.spacingS),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(top = HzSpacing.spacingXxxxs),
            text = reviewSelectionSubTitle,
            color = hzColors.textPrimary,
            style = MaterialTheme.typography.typographyBodyLargeStrong
        )
        Text(
            modifier = Modifier.padding(top = HzSpacing.spacingXxxxs),
            text = reviewSelectionExplanation,
            color = hzColors.textPrimary,
            maxLines = 1,
            style = MaterialTheme.typography.typographyBodySmall
        )
    }
}

// region previews

@Preview
@Composable
private fun PreviewItem() {
    // Builds one row with true as the second argument to ReviewItem, unlike the false used for
    // every entry in previewSampleData.
    RatingListItem(
        BuyerReviewPickerViewModel.ReviewItem(
            BuyerDetails(
                bidderName = "Lisa",
                conversationUid = "6",
                itemUid = "123",
                LastMessage(
                    messageStatusIcon = R.drawable.message_sent,
                    "Wish I could join you!",
                    "Apr 25"
                )
            ),
            true
        ),
        onItemSelected = {}
    )
}

@Preview
@Composable
private fun PreviewRatingsSelectionWithMinItems() {
    // showLoadMoreOption is false here, so this preview shows the heading and rows without the
    // footer.
    BuyerReviewPickerScreen(
        reviewSelectionSubTitle = stringResource(id = R.string.reviewSelectionSubTitle),
        reviewSelectionExplanation = stringResource(id = R.string.reviewSelectionExplanation),
        items = previewSampleData(),
        onItemSelected = {},
        onLoadMoreItemsClicked = {},
        showLoadMoreOption = false
    )
}

// endregion

private fun previewSampleData(): List<BuyerReviewPickerViewModel.ReviewItem> {
    // Each entry has its own conversationUid, so no two BuyerDetails carry the same values, as the
    // list keys require. The first entry's long name and message test ellipsizing.
    return listOf(
        BuyerDetails(
            bidderName = "David with a really long username for an edge case",
            conversationUid = "1",
            itemUid = "1",
            LastMessage(
                messageStatusIcon = R.drawable.message_sent,
                "Hey, how are you? i am just checking if really long messages ellipsize ",
                "Apr 20"
            )
        ),
        BuyerDetails(
            bidderName = "Mary",
            conversationUid = "2",
            itemUid = "1",
            LastMessage(
                messageStatusIcon = R.drawable.message_sent,
                "I'm good, thanks!",
                "Apr 21"
            )
        ),
        BuyerDetails(
            bidderName = "David",
            conversationUid = "3",
            itemUid = "1",
            LastMessage(
                messageStatusIcon = R.drawable.message_sent,
                "What are you up to?",
                "Apr 22"
            )
        ),
        BuyerDetails(
            bidderName = "Sarah",
            conversationUid = "4",
            itemUid = "1",
            LastMessage(
                messageStatusIcon = R.drawable.message_sent,
                "Just finished work for the day",
                "Apr 23"
            )
        ),
        BuyerDetails(
            bidderName = "Michael",
            conversationUid = "5",
            itemUid = "1",
            LastMessage(
                messageStatusIcon = R.drawable.message_sent,
                "Heading out for a run",
                "Apr 24"
            )
        ),
        BuyerDetails(
            bidderName = "Lisa",
            conversationUid = "6",
            itemUid = "1",
            LastMessage(
                messageStatusIcon = R.drawable.message_sent,
                "Wish I could join you!",
                "Apr 25"
            )
        )
    ).map {
        // Every sample row starts unselected, so no checkmark is visible in the screen preview.
        BuyerReviewPickerViewModel.ReviewItem(it, false)
    }
}
