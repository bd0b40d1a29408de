/*
 * Draws a scrolling list for picking one buyer conversation: a heading, one row per ListItem and
 * an optional load-more link. BuyerReviewPickerScreen holds no state of its own. It draws the
 * items it is given and reports taps through onItemSelection and onLoadMoreItemsClick, so the
 * caller decides selection and paging and passes in a new list to change what is shown. Each row,
 * built by RatingListItem, shows a profile icon, the participant name, the last message's state
 * icon, preview and date, and a checkmark that is visible only when isSelected is true. The
 * preview functions build sample BuyerDetails for the design tools.
 */
package com.evtetec.android.feature.mympvertical.reviewpicker

import androidx.annotation.DrawableRes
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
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
import com.evtetec.android.core.datamodel.mymp.reviews.BuyerDetails
import com.evtetec.android.core.datamodel.mymp.reviews.LastMessage
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.mympvertical.reviewpicker.BuyerReviewPickerViewModel.ListItem
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.Dimens as Sizes
import unnamed.DesignSystemIds
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles as AppTypography

/**
 * Lazy items come in a fixed order: the heading first, then the rows in the order of items, then
 * the load-more link if it is enabled. With an empty items list only the heading, and perhaps the
 * link, appear.
 */
@Composable
fun BuyerReviewPickerScreen(
    reviewSelectionSubTitle: String,
    reviewSelectionExplanation: String,
    items: List<ListItem>,
    showLoadMoreOption: Boolean,
    onItemSelection: (ListItem) -> Unit,
    onLoadMoreItemsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
    ) {
        // The heading is a lazy item rather than a fixed header, so it scrolls off with the rows.
        item {
            Heading(
                reviewSelectionSubTitle,
                reviewSelectionExplanation,
            )
        }
        // Each row's key is its buyerDetails value, so row state follows the same buyer when the
        // list is reordered. If two items have equal buyerDetails, the keys repeat and LazyColumn
        // throws.
        items(
            count = items.size,
            key = { items[it].buyerDetails },
        ) {
            // it runs from 0 until items.size, so this index lookup stays in range.
            val item = items[it]
            RatingListItem(
                item,
                onItemSelection = onItemSelection,
            )
            // A divider follows every row, the last one included, so a line always separates the
            // final row from the load-more link.
            HzDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Sizes.borderStandard),
                color = hzColors.t1Background03,
            )
        }
        // The screen never fetches more rows itself. It only calls onLoadMoreItemsClick, and new
        // rows appear once the caller passes a longer items list.
        if (showLoadMoreOption) {
            item {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(Dimens.spacingS))
                    // Only the label is clickable, not the surrounding column, so the touch target
                    // is as wide as the text.
                    Text(
                        text = stringResource(ResourceIds.StringIds.reviewSelectionLoadMoreCTA),
                        modifier = Modifier.clickable { onLoadMoreItemsClick() },
                        color = hzColors.signalActionDefault,
                        style = AppTypography.typographyActionNew,
                    )
                    Spacer(modifier = Modifier.height(Dimens.spacingL))
                }
            }
        }
    }
}

/**
 * Draws the given drawable at a fixed 18 dp. A null contentDescription marks it as decorative, so
 * accessibility services skip it.
 */
@Composable
private fun DeliveryStatusImage(
    @DrawableRes messageStatusIcon: Int,
) {
    Image(
        painter = painterResource(messageStatusIcon),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
}

/**
 * Stacks the subtitle over the explanation. The explanation is limited to one line with the
 * default overflow, so longer text is clipped rather than ellipsized as the row texts are.
 */
@Composable
internal fun Heading(
    reviewSelectionSubTitle: String,
    reviewSelectionExplanation: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingS),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = reviewSelectionSubTitle,
            modifier = Modifier.padding(top = Dimens.spacingXxxxs),
            color = hzColors.textPrimary,
            style = AppTypography.typographyBodyLargeStrong,
        )
        Text(
            text = reviewSelectionExplanation,
            modifier = Modifier.padding(top = Dimens.spacingXxxxs),
            color = hzColors.textPrimary,
            maxLines = 1,
            style = AppTypography.typographyBodySmall,
        )
    }
}

/**
 * Every row uses the same generic profile drawable, tinted textPrimary on a light circle. The
 * caller's modifier comes first in the chain, so a weight passed in by the row applies together
 * with this background.
 */
@Composable
private fun ProfileIcon(
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(DesignSystemIds.Drawables.profile),
        contentDescription = null,
        modifier = modifier.background(
            color = hzColors.backgroundLight,
            shape = CircleShape,
        ),
        colorFilter = ColorFilter.tint(hzColors.textPrimary),
    )
}

/**
 * The whole row reports this item when tapped. clickable comes before padding in the chain, so the
 * padded margin is part of the touch target too.
 */
@Composable
internal fun RatingListItem(
    item: ListItem,
    onItemSelection: (ListItem) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemSelection(item) }
            .padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingS),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The weights 0.1, 0.8 and 0.1 split the width left over after padding. The icon and the
        // checkmark use fill = false, so each takes at most a tenth and may be narrower. The
        // middle column uses fill = true and must take its full eight tenths.
        ProfileIcon(Modifier.weight(0.1f, fill = false))
        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.spacingXxs)
                .weight(0.8f, fill = true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // otherParticipantName can be null, and orEmpty shows an empty name instead. A
                // long name is cut to one line with an ellipsis, as the first sample in
                // previewSampleData checks.
                Text(
                    text = item.buyerDetails.otherParticipantName.orEmpty(),
                    modifier = Modifier.padding(top = Dimens.spacingXxxxs),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.typographyBodyRegularStrong,
                )
                // Keeps the name line at least spacingM tall and leaves a gap on its right within
                // the SpaceBetween row.
                Spacer(
                    modifier = Modifier
                        .width(Dimens.spacingS)
                        .height(Dimens.spacingM),
                )
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // stateIcon is used as a drawable resource id, so it must point to a real drawable
                // or painterResource fails.
                DeliveryStatusImage(item.buyerDetails.lastMessage.stateIcon)
                Spacer(
                    modifier = Modifier.width(Dimens.spacingXxs),
                )

                // The preview text is cut to one line with an ellipsis, so rows keep the same
                // height whatever the message length.
                Text(
                    text = item.buyerDetails.lastMessage.messagePreview,
                    modifier = Modifier.padding(top = Dimens.spacingXxxxs),
                    color = hzColors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.typographyBodySmall,
                )
                Spacer(
                    modifier = Modifier.width(Dimens.spacingXxs),
                )
            }
            // The date gets its own line under the preview and has no line limit.
            Text(
                text = item.buyerDetails.lastMessage.responseDate,
                modifier = Modifier.padding(top = Dimens.spacingXxxxs),
                color = hzColors.textSecondary,
                style = AppTypography.typographyBodySmall,
            )
        }
        SelectedItemIndicator(
            item.isSelected,
            Modifier.weight(0.1f, fill = false),
        )
    }
}

/**
 * The caller's ListItem.isSelected alone decides whether this row shows the check. Nothing here
 * toggles it on tap.
 */
@Composable
private fun SelectedItemIndicator(
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Invisible rather than removed when not selected, so the row keeps its layout.
    Image(
        painter = painterResource(DesignSystemIds.Drawables.checkmark),
        contentDescription = "",
        modifier = modifier
            .alpha(if (isSelected) 1f else 0f)
            .size(Sizes.inlineIconSize),
    )
}

/**
 * The long first name and message check ellipsizing. The conversationIds differ, so every buyerDetails and
 * its list key is distinct, even though adId repeats.
 */
private fun previewSampleData(): List<ListItem> {
    // All six samples use the sent-state icon and adId "1". Only the names, messages, dates and
    // conversationIds differ.
    val list = listOf(
        BuyerDetails(
            otherParticipantName = "David with a really long username for an edge case",
            conversationId = "1",
            adId = "1",
            lastMessage = LastMessage(
                stateIcon = ResourceIds.DrawableIds.message_sent,
                messagePreview = "Hey, how are you? i am just checking if really long messages ellipsize ",
                responseDate = "Apr 20",
            ),
        ),
        BuyerDetails(
            otherParticipantName = "Mary",
            conversationId = "2",
            adId = "1",
            lastMessage = LastMessage(
                stateIcon = ResourceIds.DrawableIds.message_sent,
                messagePreview = "I'm good, thanks!",
                responseDate = "Apr 21",
            ),
        ),
        BuyerDetails(
            otherParticipantName = "David",
            conversationId = "3",
            adId = "1",
            lastMessage = LastMessage(
                stateIcon = ResourceIds.DrawableIds.message_sent,
                messagePreview = "What are you up to?",
                responseDate = "Apr 22",
            ),
        ),
        BuyerDetails(
            otherParticipantName = "Sarah",
            conversationId = "4",
            adId = "1",
            lastMessage = LastMessage(
                stateIcon = ResourceIds.DrawableIds.message_sent,
                messagePreview = "Just finished work for the day",
                responseDate = "Apr 23",
            ),
        ),
        BuyerDetails(
            otherParticipantName = "Michael",
            conversationId = "5",
            adId = "1",
            lastMessage = LastMessage(
                stateIcon = ResourceIds.DrawableIds.message_sent,
                messagePreview = "Heading out for a run",
                responseDate = "Apr 24",
            ),
        ),
        BuyerDetails(
            otherParticipantName = "Lisa",
            conversationId = "6",
            adId = "1",
            lastMessage = LastMessage(
                stateIcon = ResourceIds.DrawableIds.message_sent,
                messagePreview = "Wish I could join you!",
                responseDate = "Apr 25",
            ),
        ),
    )
    // Every sample starts unselected, so the full-screen preview shows no checkmarks. PreviewItem
    // covers the selected state.
    return list.map { buyerDetails ->
        ListItem(
            buyerDetails = buyerDetails,
            isSelected = false,
        )
    }
}

/**
 * Renders a single row with isSelected = true, so the checkmark is visible and the layout of all
 * three weighted parts can be checked.
 */
@Preview
@Composable
private fun PreviewItem() {
    val lastMessage = LastMessage(
        stateIcon = ResourceIds.DrawableIds.message_sent,
        messagePreview = "Wish I could join you!",
        responseDate = "Apr 25",
    )
    val buyerDetails = BuyerDetails(
        otherParticipantName = "Lisa",
        conversationId = "6",
        adId = "123",
        lastMessage = lastMessage,
    )
    RatingListItem(
        item = ListItem(buyerDetails, true),
        onItemSelection = {},
    )
}

/**
 * Shows the whole screen with the sample rows and showLoadMoreOption = false, so no load-more link
 * appears. The heading texts are read from the same string resources the screen displays.
 */
@Preview
@Composable
private fun PreviewRatingsSelectionWithMinItems() {
    BuyerReviewPickerScreen(
        reviewSelectionSubTitle = stringResource(ResourceIds.StringIds.reviewSelectionSubTitle),
        reviewSelectionExplanation = stringResource(ResourceIds.StringIds.reviewSelectionExplanation),
        items = previewSampleData(),
        showLoadMoreOption = false,
        onItemSelection = { },
        onLoadMoreItemsClick = {},
    )
}
