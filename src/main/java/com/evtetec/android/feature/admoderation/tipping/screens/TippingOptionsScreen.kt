/*
 * Builds two modal screens where the user picks one option from a list, can write a description,
 * and continues. ReasonsScreen and SubReasonsScreen wrap the same private TippingOptionsScreen
 * body in an HzModal and differ only in title and navigation icon. Every click and text change is
 * passed to TippingOptionsScreenCallbacks, and the screen changes only when a new uiState comes
 * back. The body shows a heading with a click handler, a subtitle, one row per available option
 * and a description field, or BusyScrim in place of all of these while uiState.isBusy. The
 * Continue footer is shown only when enableFooterAction accepts the current state.
 */
package com.evtetec.android.feature.admoderation.tipping.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.HzClickableText
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.HzModalFooter
import com.evtetec.android.core.designsystem.compose.HzTextField
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.util.WindowSize
import com.evtetec.android.feature.admoderation.api.models.TipOption

import com.evtetec.android.core.designsystem.compose.textResource
import com.evtetec.android.core.designsystem.compose.theme.Dimens as HzIconSizes
import com.evtetec.android.core.designsystem.compose.theme.Dimens as HzSpacing
import unnamed.AdModerationRes.StringIds
import unnamed.DesignSystemRes.DrawableIds
import unnamed.ThemeTypographyStyles as HzTypography
import unnamed.TippingOptionsScreenCallbacks
import com.evtetec.android.feature.admoderation.tipping.screens.UiState as TippingOptionsUiState

/**
 * Shows the reason description in body style. The one lambda spread into the vararg doOnClicks
 * passes its click to onPolicyLinkClick, so which part of the text responds depends on
 * HzClickableText and the string resource.
 */
@Composable
private fun Heading(onPolicyLinkClick: () -> Unit) {
    HzClickableText(
        text = textResource(StringIds.tipAdReasonDescription),
        style = HzTypography.typographyBodyRegular,
        modifier = Modifier
            .wrapContentSize()
            .padding(vertical = HzSpacing.spacingS),
        doOnClicks = *arrayOf({ onPolicyLinkClick() }),
    )
}

/**
 * Shows a fixed subtitle above the option rows, start-aligned in title style, with no inputs.
 */
@Composable
private fun SubTitle() {
    Text(
        text = stringResource(StringIds.tipAdReasonSubTitle),
        modifier = Modifier
            .wrapContentSize()
            .padding(vertical = HzSpacing.spacingXxs),
        color = hzColors.textPrimary,
        textAlign = TextAlign.Start,
        style = HzTypography.typographyTitle5,
    )
}

/**
 * Draws one option row: the name at the start and, pushed to the end by SpaceBetween, an arrow
 * when the option has sub-reasons and a checkmark when it is selected. Both icons can show at the
 * same time, and the caller's modifier supplies the click, padding and width.
 */
@Composable
private fun TippingOption(
    isSelected: Boolean,
    tipOption: TipOption,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = tipOption.name,
            modifier = Modifier.wrapContentSize(),
            color = hzColors.textPrimary,
            style = HzTypography.typographyBodyLarge,
        )
        // A null subReasons list and an empty one are treated the same, so neither draws the
        // arrow.
        if (!tipOption.subReasons.isNullOrEmpty()) {
            Image(
                painter = painterResource(DrawableIds.arrow_right_small),
                contentDescription = "",
                modifier = Modifier.size(HzIconSizes.inlineIconSize),
                alignment = Alignment.TopEnd,
            )
        }
        if (isSelected) {
            Image(
                painter = painterResource(DrawableIds.checkmark),
                contentDescription = "",
                modifier = Modifier.size(HzIconSizes.inlineIconSize),
                alignment = Alignment.TopEnd,
            )
        }
    }
}

/**
 * Top-level modal. The icon is BACK when uiState.isBackEnabled and CLOSE otherwise, but both call
 * the same onNavigationClick, so the callback decides what either press does. The snackbar host is
 * empty, so no snackbar can show here. The footer block runs on every recomposition and adds the
 * Continue button only while enableFooterAction is true.
 */
@Composable
internal fun ReasonsScreen(
    windowSize: WindowSize,
    uiState: TippingOptionsUiState,
    tippingOptionsScreenCallbacks: TippingOptionsScreenCallbacks,
    modifier: Modifier = Modifier,
) =
    HzModal(
        title = stringResource(StringIds.flagAdTitle),
        navigationIconType = if (uiState.isBackEnabled) NavigationIconType.BACK else NavigationIconType.CLOSE,
        onNavigationClick = tippingOptionsScreenCallbacks.onNavigationClick,
        snackBarHost = {},
        footer = {
            if (enableFooterAction(uiState))
                HzModalFooter(
                    windowSize = windowSize,
                    footerFirstAction = ButtonConfig(
                        text = stringResource(StringIds.tipAddContinue),
                        onClick = tippingOptionsScreenCallbacks.onSubmitClicked,
                    ),
                )
        },
        content = {
            TippingOptionsScreen(
                uiState = uiState,
                onDescriptionChange = tippingOptionsScreenCallbacks.onDescriptionChange,
                onItemClick = tippingOptionsScreenCallbacks.onItemClick,
                onPolicyLinkClick = tippingOptionsScreenCallbacks.onPolicyLinkClick,
                modifier = modifier,
            )
        },
    )

/**
 * Same body and footer rule as ReasonsScreen, but with the sub-reason title and a fixed BACK icon.
 * Which options appear comes only from uiState.availableTippingOptions, so the caller must fill it
 * with the sub-reasons before showing this screen.
 */
@Composable
internal fun SubReasonsScreen(
    windowSize: WindowSize,
    uiState: TippingOptionsUiState,
    tippingOptionsScreenCallbacks: TippingOptionsScreenCallbacks,
    modifier: Modifier = Modifier,
) =
    HzModal(
        title = stringResource(StringIds.tipAdSubReasonScreenTitle),
        navigationIconType = NavigationIconType.BACK,
        onNavigationClick = tippingOptionsScreenCallbacks.onNavigationClick,
        snackBarHost = {},
        footer = {
            if (enableFooterAction(uiState))
                HzModalFooter(
                    windowSize = windowSize,
                    footerFirstAction = ButtonConfig(
                        text = stringResource(StringIds.tipAddContinue),
                        onClick = tippingOptionsScreenCallbacks.onSubmitClicked,
                    ),
                )
        },
        content = {
            TippingOptionsScreen(
                uiState = uiState,
                onDescriptionChange = tippingOptionsScreenCallbacks.onDescriptionChange,
                onItemClick = tippingOptionsScreenCallbacks.onItemClick,
                onPolicyLinkClick = tippingOptionsScreenCallbacks.onPolicyLinkClick,
                modifier = modifier,
            )
        },
    )

/**
 * Shared body of both modals. A row shows as selected when uiState.selectedTipOption == option, so
 * selection follows TipOption's equals and not its key. For example, an equal option object from a
 * refreshed list still shows the checkmark.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TippingOptionsScreen(
    uiState: TippingOptionsUiState,
    onDescriptionChange: (String) -> Unit,
    onItemClick: (TipOption) -> Unit,
    onPolicyLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // While busy, the whole list and the description field are replaced by BusyScrim. The typed
    // text is kept in uiState.tipDescription, so it shows again once isBusy clears.
    if (uiState.isBusy) {
        BusyScrim()
    } else {
        LazyColumn(modifier = modifier) {
            item { Heading(onPolicyLinkClick) }
            item { SubTitle() }
            // Rows are keyed by option.key so Compose keeps each row's identity and
            // animateItemPlacement can animate moves. LazyColumn throws on duplicate keys, so keys
            // must be unique within availableTippingOptions.
            items(
                items = uiState.availableTippingOptions,
                key = { it.key },
            ) { option ->
                TippingOption(
                    isSelected = uiState.selectedTipOption == option,
                    tipOption = option,
                    modifier = Modifier
                        .clickable { onItemClick(option) }
                        .fillMaxWidth()
                        .padding(vertical = HzSpacing.spacingS)
                        .defaultMinSize(minHeight = HzIconSizes.inlineIconSize)
                        .animateItemPlacement(),
                )
                // The divider is part of the same lazy item as its row, so it moves with that row
                // and also appears after the last option.
                HzDivider(color = hzColors.borderLight)
            }
            item {
                // maxChars uses the same MAX_LENGTH_DESCRIPTION that enableFooterAction checks.
                // isOptional is the inverse of isTipDescriptionRequired, so the optional marker
                // and the footer's non-empty rule come from one flag.
                HzTextField(
                    textFieldTitle = stringResource(StringIds.tipAdReasonUserDescriptionTitle),
                    modifier = Modifier
                        .padding(vertical = HzSpacing.spacingS),
                    text = uiState.tipDescription,
                    maxChars = MAX_LENGTH_DESCRIPTION,
                    minLines = 4,
                    onValueChange = { onDescriptionChange(it) },
                    isOptional = !uiState.isTipDescriptionRequired,
                )
            }
        }
    }
}

/**
 * Continue is offered only with an option selected, a description of at most MAX_LENGTH_DESCRIPTION,
 * and a non-empty description when one is required. The length check is inclusive: 500 characters
 * pass, 501 hide the footer.
 */
private fun enableFooterAction(uiState: TippingOptionsUiState): Boolean =
    uiState.selectedTipOption != null &&
        uiState.tipDescription.length <= MAX_LENGTH_DESCRIPTION &&
        (!uiState.isTipDescriptionRequired || uiState.tipDescription.isNotEmpty())

/**
 * Single cap used by both the description field's maxChars and the footer length check, so
 * changing it moves both limits together.
 */
private const val MAX_LENGTH_DESCRIPTION = 500
