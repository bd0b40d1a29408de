/*
 * Builds the review-submission screen in Jetpack Compose: a header about the trade, a pager of
 * questions, a row of page dots and a bottom button. SubmitReviewScreen is the entry point and
 * draws nothing while the request is null. It passes the same currentPage to both the question
 * pager and DotsIndicator, so the two stay in step. Page and button state live with the caller:
 * currentPage and isNextQuestionAllowed arrive as parameters and the button only reports taps
 * through onNextClick, so the caller must move the page and recompute the flag for the screen to
 * change.
 */
package com.evtetec.android.feature.reviews.submit.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evtetec.android.core.designsystem.compose.HzAsyncImage
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.reviews.model.ReviewRequest

import unnamed.ButtonDimens
import unnamed.Dimens
import unnamed.ImageResourceIds
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles
import unnamed.horizonShapes

/**
 * Draws one round dot for each index from 0 until totalDots and colours only the dot whose index
 * equals selectedIndex. A totalDots of zero gives an empty row, and a selectedIndex outside that
 * range leaves every dot in the inactive colour.
 */
@Composable
fun DotsIndicator(
    totalDots: Int,
    selectedIndex: Int,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier.padding(Dimens.spacingS)
    ) {
        items(totalDots) { index ->
            val color = if (index == selectedIndex) {
                hzColors.buttonPrimaryDefault
            } else {
                hzColors.t1Background04
            }
            Box(
                modifier = Modifier
                    .size(Dimens.spacingXxs)
                    .clip(CircleShape)
                    .background(color)
            )
            // Adds a gap only between dots, not after the last one; with totalDots of 3, gaps
            // follow indices 0 and 1 only.
            if (index != totalDots - 1) {
                Spacer(modifier = Modifier.padding(horizontal = Dimens.spacingXxxxs))
            }
        }
    }
}

/**
 * Drives the colour and the clickability from the same flag, so when isNextAllowed is false the
 * bar shows the inactive colour and taps never reach onClick.
 */
@Composable
private fun NextView(
    isNextAllowed: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val background = if (isNextAllowed) {
        hzColors.buttonPrimaryDefault
    } else {
        hzColors.t1Background04
    }
    // The bar fills the width and uses the minimum button height; its test tag lets UI tests find
    // it.
    Box(
        modifier = modifier
            .height(ButtonDimens.minimumButtonHeight)
            .fillMaxWidth()
            .background(background)
            .clickable(enabled = isNextAllowed) { onClick() }
            .testTag("NextView"),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(ResourceIds.string.nextStep),
            color = hzColors.t1TextInverse01,
            textAlign = TextAlign.Center,
            style = ThemeTypographyStyles.typographyActionNew
        )
    }
}

/**
 * Shows who the trade was with and which advertisement it was about. Each optional piece
 * (advertisement image, reviewee nickname, advertisement title) is left out when its value is
 * null, while the rest of the block is still laid out.
 */
@Composable
private fun ReviewInfoBlock(
    request: ReviewRequest,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(hzColors.t1Highlight02),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(Dimens.spacingS),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The thumbnail uses the same size value as the button height and falls back to a
            // placeholder drawable while no image is available.
            request.advertisement?.let { ad ->
                HzAsyncImage(
                    ad.imageUrl,
                    "Image",
                    Modifier
                        .size(ButtonDimens.minimumButtonHeight)
                        .clip(horizonShapes.large),
                    true,
                    placeholder = painterResource(ResourceIds.drawable.no_image_grey_back)
                )
            }
            Column(
                modifier = Modifier.padding(start = Dimens.spacingS, end = Dimens.spacingS),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(ResourceIds.string.tradedWith),
                        color = hzColors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = ThemeTypographyStyles.typographyTitle5.copy(
                            fontWeight = FontWeight.Light
                        )
                    )
                    // Without a nickname only the leading label is shown in this row.
                    request.reviewee?.nickname?.let { nickname ->
                        Text(
                            text = nickname,
                            color = hzColors.textPrimary,
                            textAlign = TextAlign.Center,
                            style = ThemeTypographyStyles.typographyTitle5
                        )
                    }
                }
                // The title is limited to one line so a long advertisement title cannot push the
                // block taller.
                request.advertisement?.title?.let { title ->
                    Text(
                        text = title,
                        color = hzColors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = ThemeTypographyStyles.typographyBodyLarge,
                        maxLines = 1
                    )
                }
            }
        }
        // Stacks the divider and the triangle image in one box: the divider is aligned to the
        // bottom edge and the triangle to the top start, inset by spacingL.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            HzDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = hzColors.t1Background04,
            )
            Image(
                painter = painterResource(ImageResourceIds.drawable.white_triangle_white_border_normal_narrow),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = Dimens.spacingL)
                    .align(Alignment.TopStart)
            )
        }
    }
}

@Composable
fun SubmitReviewScreen(
    request: ReviewRequest?,
    currentPage: Int,
    isNextQuestionAllowed: Boolean,
    onRatingChange: (Int) -> Unit,
    onCharacteristicSelection: (Int, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onNextClick: () -> Unit = {},
) {
    // A null request renders nothing at all, including the Next button, so the caller has no way
    // to advance until a request is supplied.
    request?.let {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column all height left over after NextView, which keeps the
            // button pinned to the bottom of the outer column.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(hzColors.backgroundDefault)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ReviewInfoBlock(it)
                // When questions is null, neither the pager nor the dots appear, but the header
                // and the button still show.
                it.questions?.let { questions ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .testTag("QuestionsView"),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The pager receives the caller's currentPage and forwards rating and
                        // characteristic changes back through the given callbacks unchanged.
                        ReviewQuestionsPager(
                            questions = questions,
                            currentPage = currentPage,
                            onRatingChange = onRatingChange,
                            onCharacteristicSelection = onCharacteristicSelection
                        )
                    }
                    // The dot count follows the question count and the highlighted dot follows
                    // currentPage; with 5 questions and currentPage 2, the third dot is
                    // highlighted.
                    DotsIndicator(
                        totalDots = questions.size,
                        selectedIndex = currentPage,
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                }
            }
            // Placed outside the weighted column, so it always sits below the content and keeps
            // its fixed height.
            NextView(
                isNextAllowed = isNextQuestionAllowed,
                onClick = onNextClick
            )
        }
    }
}
