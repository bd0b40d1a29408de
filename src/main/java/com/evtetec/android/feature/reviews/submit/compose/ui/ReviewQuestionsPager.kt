package com.evtetec.android.feature.reviews.submit.compose.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.evtetec.android.core.designsystem.compose.HzRatingBar
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.reviews.model.ReviewCharacteristic
import com.evtetec.android.feature.reviews.model.ReviewQuestion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

import unnamed.DimensionTokens
import unnamed.SpacingTokens
import unnamed.TypographyTokens

/**
 * Displays a question. This display depends on the question type which can be any of the
 * [ReviewQuestion.SupportedQuestionTypes].
 * @param modifier applied as an outer modifier.
 * @param question a [ReviewQuestion] model with all details populated.
 * @param onRatingChange called when the rating changes.
 * @param onCharacteristicSelection call back which conveys a boolean selected event for the characteristic at [id]
 * when this chip was selected or not.
 */
@Composable
private fun QuestionPagerItem(
    question: ReviewQuestion,
    onRatingChange: (Int) -> Unit,
    onCharacteristicSelection: (id: Int, isSelected: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The page fills the pager and scrolls on its own when the chips or the comment are taller
    // than the page.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A question with null text shows no title.
        question.text?.let {
            Text(
                text = it,
                color = hzColors.textPrimary,
                textAlign = TextAlign.Center,
                style = TypographyTokens.typographyTitle5,
            )
        }

        // There is no else branch, so an unknown type shows only the question text.
        when (question.type) {
            ReviewQuestion.SupportedQuestionTypes.SCORE.type -> ScoreReviewQuestion(
                question = question,
                onRatingChange = onRatingChange,
            )
            ReviewQuestion.SupportedQuestionTypes.CHARACTERISTICS.type -> CharacteristicsReviewQuestion(
                question = question,
                onCharacteristicSelection = onCharacteristicSelection,
            )
        }
    }
}

/**
 * A paged list of [ReviewQuestion] to be displayed. Each page is rendered according to its question type.
 * @param questions to display.
 * @param currentPage current page to display.
 * @param onRatingChange when the rating changes on a question type [ReviewQuestion.SupportedQuestionTypes.SCORE]
 * @param onCharacteristicSelection when a characteristic is selected or not for a question of type
 * [ReviewQuestion.SupportedQuestionTypes.CHARACTERISTICS]
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReviewQuestionsPager(
    questions: List<ReviewQuestion>,
    currentPage: Int,
    onRatingChange: (Int) -> Unit,
    onCharacteristicSelection: (id: Int, isSelected: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState(pageCount = { questions.size }),
) {
    // Keyed on currentPage, so a new value cancels any scroll still running and starts one to the
    // new page. The jump uses scrollToPage, so it is not animated.
    LaunchedEffect(currentPage) {
        moveToPage(pagerState, currentPage)
    }
    // Pages are only changed through currentPage, never by swiping.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.padding(SpacingTokens.spacingS),
        userScrollEnabled = false,
    ) {
        // The index comes from the pager. With the default state its page count is questions.size,
        // so the index stays in range.
        QuestionPagerItem(
            question = questions[it],
            onRatingChange = onRatingChange,
            onCharacteristicSelection = onCharacteristicSelection,
        )
    }
}

/**
 * Displays a single characteristic as a selectable chip.
 * @param characteristic the [ReviewCharacteristic] to be set as a review component.
 * @param onCharacteristicSelection call back which conveys whether this chip was selected or not.
 */
@Composable
fun CharacteristicReviewQuestion(
    characteristic: ReviewCharacteristic,
    modifier: Modifier = Modifier,
    onCharacteristicSelection: (isSelected: Boolean) -> Unit = {},
) {
    // The chip starts unselected and keeps its own state, which survives recreation through
    // rememberSaveable. The caller only hears about it through the callback on each tap.
    var selected by rememberSaveable { mutableStateOf(false) }
    FilterChip(
        selected = selected,
        onClick = {
            selected = !selected
            onCharacteristicSelection(selected)
        },
        label = {
            characteristic.text?.let {
                Text(
                    text = it,
                    textAlign = TextAlign.Center,
                    style = TypographyTokens.typographyBodyRegular,
                )
            }
        },
        modifier = modifier.padding(end = SpacingTokens.spacingXxxs),
        colors = FilterChipDefaults.characteristicQuestionChipColors(),
        border = BorderStroke(width = DimensionTokens.borderStandard, hzColors.signalActionDefault),
    )
}

/**
 * When selected, the colours swap: the action colour fills the chip and the label takes the
 * background colour.
 */
@Composable
fun FilterChipDefaults.characteristicQuestionChipColors(): SelectableChipColors =
    filterChipColors(
        containerColor = hzColors.background,
        labelColor = hzColors.signalActionDefault,
        selectedContainerColor = hzColors.signalActionDefault,
        selectedLabelColor = hzColors.backgroundDefault,
    )

/**
 * A review question that requires a score to be set.
 * @param question a [ReviewQuestion] model with all details populated
 * @param onRatingChange called when the rating changes.
 */
@Composable
private fun ScoreReviewQuestion(
    question: ReviewQuestion,
    modifier: Modifier = Modifier,
    onRatingChange: (Int) -> Unit,
) {
    // The rating starts at 0 and is held here as a Float. The caller only gets it rounded, so 3.4
    // is sent as 3, and 2.5 and 3.6 are both sent as 3 and 4 respectively.
    var rating by rememberSaveable { mutableFloatStateOf(0f) }
    // Built from a fresh Modifier so the caller's modifier is applied only to the rating bar.
    Column(
        modifier = Modifier.testTag("ScoreView"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's modifier goes on the rating bar here, not on the surrounding Column.
        HzRatingBar(
            rating = rating,
            modifier = modifier
                .align(Alignment.CenterHorizontally)
                .padding(SpacingTokens.spacingM)
                .testTag("RatingView"),
            minimumHeight = DimensionTokens.minimumButtonHeight,
            enabled = true,
            onRatingChange = { currentRating ->
                rating = currentRating
                onRatingChange(rating.roundToInt())
            },
        )
        // The comment is optional and appears under the rating bar only when it is present.
        question.comment?.let {
            Text(
                text = it,
                color = hzColors.t1Text02,
                textAlign = TextAlign.Center,
                style = TypographyTokens.typographyBodyRegular,
            )
        }
    }
}

/**
 * Display characteristic review question, ensuring answers or chips are displayed on one
 * or several rows.
 * @param question the [ReviewQuestion] whose characteristics are displayed.
 * @param onCharacteristicSelection call back which conveys a boolean selected event for
 * the characteristic at [id] when this chip was selected or not.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ColumnScope.CharacteristicsReviewQuestion(
    question: ReviewQuestion,
    onCharacteristicSelection: (id: Int, isSelected: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // If the characteristics are null or empty, nothing is drawn, not even the comment.
    question.characteristics?.let { characteristics ->
        if (characteristics.isNotEmpty()) {
            // No item cap is set, so chips wrap only when a row runs out of width.
            FlowRow(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = Int.MAX_VALUE,
            ) {
                // A chip whose characteristic has a null id still toggles on screen, but the
                // caller is never told about it.
                question.characteristics!!.forEach { characteristic ->
                    CharacteristicReviewQuestion(
                        characteristic = characteristic,
                        onCharacteristicSelection = { isSelected ->
                            characteristic.id?.let { charId ->
                                onCharacteristicSelection(charId, isSelected)
                            }
                        },
                    )
                }
            }
            // Weight is only available inside a Column, which is why this function extends
            // ColumnScope.
            Spacer(modifier = Modifier.weight(weight = 1f))
            question.comment?.let {
                Text(
                    text = it,
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                    color = hzColors.t1Text02,
                    textAlign = TextAlign.Center,
                    style = TypographyTokens.typographyBodyRegular,
                )
            }
        }
    }
}

@Suppress("MultipleEmitters")
@Composable
@Preview
private fun CharacteristicsReviewQuestionPreview() {
    // This Column is needed because CharacteristicsReviewQuestion can only be called from
    // ColumnScope.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CharacteristicsReviewQuestion(
            question = ReviewQuestion(
                comment = "A sassy comment",
                characteristics = listOf(
                    ReviewCharacteristic(
                        id = 1,
                        text = "c1",
                    ).apply {
                        isPositive = true
                    },
                    ReviewCharacteristic(
                        id = 2,
                        text = "c2",
                    ).apply {
                        isPositive = false
                    },
                    ReviewCharacteristic(
                        id = 3,
                        text = "c3",
                    ).apply {
                        isPositive = true
                    },
                ),
            ),
            onCharacteristicSelection = { _, _ -> },
        )
    }
}

@Preview
@Composable
private fun ReviewQuestionsPagerPreview() {
    // The preview starts on page 0, the score question.
    ReviewQuestionsPager(
        questions = listOf(
            ReviewQuestion(
                type = ReviewQuestion.SupportedQuestionTypes.SCORE.type,
                text = "Question 1?",
            ),
            ReviewQuestion(
                type = ReviewQuestion.SupportedQuestionTypes.CHARACTERISTICS.type,
                text = "Question 2?",
                comment = "Comment 2",
                characteristics = listOf(
                    ReviewCharacteristic(
                        id = 1,
                        text = "c1",
                    ).apply {
                        isPositive = true
                    },
                    ReviewCharacteristic(
                        id = 2,
                        text = "c2",
                    ).apply {
                        isPositive = false
                    },
                ),
            ),
        ),
        currentPage = 0,
        onRatingChange = {},
        onCharacteristicSelection = { _, _ -> },
    )
}

/**
 * Scrolls [pagerState] to [currentPage] in a new coroutine of this scope.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun CoroutineScope.moveToPage(pagerState: PagerState, currentPage: Int) {
    // The scroll runs as a child of this scope, so it is cancelled when the scope is cancelled.
    launch {
        pagerState.scrollToPage(currentPage)
    }
}
