/*
 * Renders a rating survey from a CesUiState and holds no state of its own. CesScreen is the entry
 * point: it reports dismissal, swaps in ThankYouScreen when showThankYou is set, and otherwise
 * centres the survey dialog on screen. The dialog stacks, in fixed order, a header, a question
 * taken from a caller-supplied string resource, a five-face rating bar, an optional comment field
 * and a send button. Every user action leaves only through the callbacks: the rating as a digit
 * string, each text change, and button clicks. What is drawn changes only when the caller
 * recomposes with a new CesUiState.
 */
package com.evtetec.android.feature.ces

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.ces.thankyou.ThankYouScreen

import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.Dimens as AppBarDimens
import com.evtetec.android.core.designsystem.compose.theme.Sizes
import com.evtetec.android.core.designsystem.compose.theme.horizonShapes
import unnamed.R
import unnamed.ThemeTypographyStyles as AppTypography

/**
 * Padding comes before background, so the spacingS margin stays outside the background colour. The
 * width cap applies inside that padding, so the column can reach dialogWidth plus twice spacingS
 * in total width.
 */
@Composable
private fun CesDialog(
    uiState: CesUiState,
    onRatingSelection: (String) -> Unit,
    onInputFieldValueChange: (String) -> Unit,
    onButtonClick: () -> Unit,
    @StringRes surveyQuestionRes: Int,
) {
    Column(
        modifier =
            Modifier
                .padding(Dimens.spacingS)
                .background(hzColors.backgroundDefault)
                .widthIn(max = Sizes.dialogWidth)
                .wrapContentWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Inside with, this@with is uiState itself, so RatingBar, FeedbackForm and SendButton each
        // receive the whole state rather than single fields.
        with(uiState) {
            CesHeader()
            Divider()
            FeedbackQuestion(surveyQuestionRes)
            RatingBar(onClick = onRatingSelection, uiState = this@with)
            FeedbackForm(this@with, onInputFieldValueChange)
            // The top padding separates this lower divider from the comment field, or from the
            // rating bar when FeedbackForm emits nothing.
            Divider(modifier = Modifier.padding(top = Dimens.spacingL))
            SendButton(this@with, onButtonClick)
        }
    }
}

/**
 * Fills the available space and centres the dialog both ways. The caller's modifier is applied
 * first, so its constraints bound the fillMaxSize. Vertical spacingM padding keeps the dialog off
 * the top and bottom edges.
 */
@Composable
private fun CesFlow(
    uiState: CesUiState,
    onRatingSelection: (String) -> Unit,
    onInputFieldValueChange: (String) -> Unit,
    onButtonClick: () -> Unit,
    surveyQuestionRes: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
        .fillMaxSize()
        .padding(vertical = Dimens.spacingM),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        with(uiState) {
            CesDialog(
                this,
                onRatingSelection,
                onInputFieldValueChange,
                onButtonClick,
                surveyQuestionRes,
            )
        }
    }
}

/**
 * A title band whose height equals the app bar height, with the survey alert text centred in it.
 * The two modifiers let callers adjust the band and the text separately.
 */
@Composable
private fun CesHeader(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
    .height(AppBarDimens.appBarHeight)
    .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(id = R.string.surveyAlertMessage),
            modifier =
                textModifier
        .wrapContentSize(
                    Alignment.Center,
                ),
            style = AppTypography.typographyTitle5,
        )
    }
}

@Composable
fun CesScreen(
    uiState: CesUiState,
    onRatingSelection: (String) -> Unit,
    onInputFieldValueChange: (String) -> Unit,
    onButtonClick: () -> Unit,
    onDialogDismiss: () -> Unit,
    @StringRes surveyQuestionRes: Int,
    modifier: Modifier = Modifier,
) {
    // This check runs during composition itself, not in an effect, so onDialogDismiss is called on
    // every recomposition while isDialogDismissed() stays true. Rendering also continues after the
    // call in the same pass.
    if (uiState.isDialogDismissed()) {
        onDialogDismiss.invoke()
    }

    // The thank-you screen fully replaces the survey, and its close button reuses the dismiss
    // callback. The early return means CesFlow is never composed while showThankYou is true.
    if (uiState.showThankYou) {
        ThankYouScreen(onCloseClick = onDialogDismiss)
        return
    }

    with(uiState) {
        CesFlow(
            this,
            onRatingSelection,
            onInputFieldValueChange,
            onButtonClick,
            surveyQuestionRes,
            modifier,
        )
    }
}

/**
 * A label above a fixed 90 dp text field bound to uiState.input. Each keystroke goes to
 * onInputFieldValueChange, and the field shows new text only once the caller passes back a state
 * whose input contains it.
 */
@Composable
private fun FeedbackForm(
    uiState: CesUiState,
    onInputFieldValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier.padding(horizontal = Dimens.spacingS),
    textFieldModifier: Modifier = Modifier,
) {
    // Returning before any layout emits nothing, so the dialog collapses straight from the rating
    // bar to the lower divider.
    if (!uiState.isTextFieldExpanded()) return

    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight().background(hzColors.backgroundDefault),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.cesSurveyDefaultCommentsLabel),
            modifier =
                textModifier.padding(
                    bottom =
                        Dimens.spacingXxxs,
                ),
            style = AppTypography.typographyBodyLarge,
        )

        // Padding is applied before the border, so the rounded border sits inside the horizontal
        // spacing. The indicator lines are transparent in every state, which makes that border the
        // only outline, and the container keeps the dialog background whether focused or not.
        TextField(
            value = uiState.input,
            onValueChange = onInputFieldValueChange,
            modifier =
                textFieldModifier.padding(horizontal = Dimens.spacingS)
            .border(1.dp, hzColors.borderMedium, horizonShapes.medium).fillMaxWidth().height(90.dp),
            colors =
                TextFieldDefaults.colors(
                    focusedContainerColor = hzColors.backgroundDefault,
                    unfocusedContainerColor = hzColors.backgroundDefault,
                    cursorColor = hzColors.signalActionDefault,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                ),
        )
    }
}

/**
 * The text comes from the caller's resource id, so the same dialog can ask different questions. It
 * is centred to match the column's alignment.
 */
@Composable
private fun FeedbackQuestion(
    questionRes: Int,
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(id = questionRes),
        modifier = modifier.padding(Dimens.spacingS),
        style = AppTypography.typographyBodyLargeStrong,
        textAlign = TextAlign.Center,
    )
}

/**
 * Face images are read from uiState.ratings at indices 0 to 4, so ratings needs entries at all
 * five indices; a shorter one fails when indexed. Tapping a face sends its one-based position as a
 * string, and the same digit serves as its content description. For example, the third face, at
 * index 2, sends "3".
 */
@Composable
private fun RatingBar(
    onClick: (String) -> Unit,
    uiState: CesUiState,
    modifier: Modifier = Modifier,
) {
    // A single size modifier shared by all five faces, so they stay equal and the chain spaces
    // them evenly.
    val ratingModifier = Modifier.size(Sizes.ratingItemSize)
    // Five rating faces spread in a horizontal chain, labelled under the first, middle and last one.
    ConstraintLayout(
        modifier = modifier.padding(Dimens.spacingXxs),
    ) {
        val (
            ratingOne,
            ratingTwo,
            ratingThree,
            ratingFour,
            ratingFive,
            difficultLabel,
            neutralLabel,
            easyLabel,
        ) = createRefs()
        // Spread style distributes the five faces across the layout's width with equal gaps, so
        // each face's horizontal position comes from the chain.
        val chain =
            createHorizontalChain(
                ratingOne,
                ratingTwo,
                ratingThree,
                ratingFour,
                ratingFive,
                chainStyle = ChainStyle.Spread,
            )

        Image(
            painter = painterResource(uiState.ratings[0].resource),
            contentDescription = "1",
            modifier =
                ratingModifier
                    .clickable(onClick = { onClick("1") })
                    .constrainAs(ratingOne) {
                        // Only the first face is tied to the chain start. The faces after it align
                        // vertically to their neighbours instead.
                        start.linkTo(chain.start)
                    },
        )
        Image(
            painter = painterResource(uiState.ratings[1].resource),
            contentDescription = "2",
            modifier =
                ratingModifier
                    .clickable(onClick = { onClick("2") })
                    .constrainAs(ratingTwo) {
                        // Each later face links its top to the previous face, which keeps all five
                        // on one level row.
                        top.linkTo(ratingOne.top)
                    },
        )
        Image(
            painter = painterResource(uiState.ratings[2].resource),
            contentDescription = "3",
            modifier =
                ratingModifier
                    .clickable(onClick = { onClick("3") })
                    .constrainAs(ratingThree) {
                        top.linkTo(ratingTwo.top)
                    },
        )
        Image(
            painter = painterResource(uiState.ratings[3].resource),
            contentDescription = "4",
            modifier =
                ratingModifier
                    .clickable(onClick = { onClick("4") })
                    .constrainAs(ratingFour) {
                        top.linkTo(ratingThree.top)
                    },
        )
        Image(
            painter = painterResource(uiState.ratings[4].resource),
            contentDescription = "5",
            modifier =
                ratingModifier
                    .clickable(onClick = { onClick("5") })
                    .constrainAs(ratingFive) {
                        top.linkTo(ratingFour.top)
                    },
        )

        // Labels go under the first, middle and last faces: start-aligned with the chain, centred
        // on the third face, and end-aligned with the fifth. This keeps the outer labels from
        // overhanging the row. The padding placed after constrainAs adds a spacingXxs gap below
        // each face.
        Text(
            text = stringResource(id = R.string.cesSurveyDifficultFaceLabel),
            modifier =
                Modifier
                    .constrainAs(difficultLabel) {
                        top.linkTo(ratingOne.bottom)
                        start.linkTo(chain.start)
                    }
                    .padding(
                        top = Dimens.spacingXxs,
                    ),
            style = AppTypography.typographyBodyRegular,
        )
        Text(
            text = stringResource(id = R.string.cesSurveyNeutralFaceLabel),
            modifier =
                Modifier
                    .constrainAs(neutralLabel) {
                        top.linkTo(ratingThree.bottom)
                        centerHorizontallyTo(ratingThree)
                    }
                    .padding(
                        top = Dimens.spacingXxs,
                    ),
            style = AppTypography.typographyBodyRegular,
        )
        Text(
            text = stringResource(id = R.string.cesSurveyEasyFaceLabel),
            modifier =
                Modifier
                    .constrainAs(easyLabel) {
                        top.linkTo(ratingFive.bottom)
                        end.linkTo(ratingFive.end)
                    }
                    .padding(
                        top = Dimens.spacingXxs,
                    ),
            style = AppTypography.typographyBodyRegular,
        )
    }
}

/**
 * A full-width button whose label resource and button type both come from uiState.button, so the
 * caller changes its look purely through state. The click lambda forwards to onButtonClick with no
 * arguments; any rating or comment must already be held by the caller.
 */
@Composable
private fun SendButton(
    uiState: CesUiState,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonModifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier.padding(
                horizontal = Dimens.spacingS,
                vertical = Dimens.spacingXs,
            ).fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        HzButton(
            modifier = buttonModifier.fillMaxWidth(),
            text = stringResource(id = uiState.button.textRes),
            type = uiState.button.buttonType,
            onClick = { onButtonClick() },
        )
    }
}
