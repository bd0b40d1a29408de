/*
 * Renders a review's characteristics as a wrapping row of read-only chips, showing at most three
 * until the user asks for all of them. ReviewCharacteristicsList keeps a saveable expand state and
 * a visible count, draws that many ReviewCharacteristicItem chips in a FlowRow, and appends an
 * ExpandCollapseItem toggle only when the list is longer than three. Each characteristic chip is
 * styled by characteristicChipColors plus a border chosen by its positive flag, while the toggle's
 * label and arrow follow the current ChipsExpandState.
 */
package com.evtetec.android.feature.reviews.detail.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.reviews.model.ReviewCharacteristic

import unnamed.AppBorders
import unnamed.AppSpacing
import unnamed.AppTypography
import unnamed.DrawablesR
import unnamed.StringsR

// Number of characteristics shown while the list is collapsed
private const val CHIPS_PREVIEW_COUNT = 3

/**
 * Toggle chip whose click is handled entirely by the caller; the EXPAND state shows the "more"
 * label with a down arrow, and every other state shows "less" with an up arrow, so the label
 * describes the action a click performs.
 */
@Composable
fun ExpandCollapseItem(
    chipsExpandState: ChipsExpandState,
    onExpandCollapseChipClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Selected is fixed to false, so the toggle always keeps its unselected container and label
    // colors.
    FilterChip(
        modifier = modifier.testTag("ExpandCollapseItem"),
        selected = false,
        onClick = onExpandCollapseChipClick,
        label = {
            Text(
                text = if (chipsExpandState == ChipsExpandState.EXPAND) {
                    stringResource(StringsR.string.more)
                } else {
                    stringResource(StringsR.string.less)
                },
                style = AppTypography.typographyBodyRegular,
                textAlign = TextAlign.Center,
            )
        },
        trailingIcon = {
            Icon(
                modifier = Modifier
                    .padding(AppSpacing.spacingXxxs)
                    .requiredSize(AppSpacing.spacingM),
                painter = if (chipsExpandState == ChipsExpandState.EXPAND) {
                    painterResource(DrawablesR.drawable.arrow_down)
                } else {
                    painterResource(DrawablesR.drawable.arrow_up_small)
                },
                contentDescription = "icon",
                tint = hzColors.textPrimary,
            )
        },
        colors = FilterChipDefaults.filterChipColors(
            containerColor = hzColors.t1Background04,
            labelColor = hzColors.t1Text02,
        ),
    )
}

@Composable
fun ReviewCharacteristicItem(characteristic: ReviewCharacteristic, modifier: Modifier = Modifier) {
    // The positive flag drives both the selected look, which gives the label the success color,
    // and the border color chosen below.
    val selected = characteristic.positive
    // Selected and unselected containers share the background color, so positive and other chips
    // differ only in label and border color.
    val chipColors = FilterChipDefaults.characteristicChipColors()
    FilterChip(
        modifier = modifier
            .padding(end = AppSpacing.spacingXxxs),
        selected = selected,
        onClick = {},
        label = {
            characteristic.text?.let {
                // When text is null the chip is still drawn, just with an empty label.
                Text(
                    modifier = Modifier.padding(end = AppSpacing.spacingXxxs),
                    text = it,
                    style = AppTypography.typographyBodyRegular,
                    textAlign = TextAlign.Center,
                )
            }
        },
        border = BorderStroke(
            width = AppBorders.borderStandard,
            color = if (characteristic.positive) {
                hzColors.signalSuccessDefault
            } else {
                hzColors.t1Text02
            },
        ),
        colors = chipColors,
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReviewCharacteristicsList(characteristics: List<ReviewCharacteristic>, modifier: Modifier = Modifier) {
    // EXPAND is the starting state because the list begins collapsed and the toggle offers to
    // expand it; rememberSaveable keeps this across configuration changes.
    var chipsExpandState by rememberSaveable { mutableStateOf(ChipsExpandState.EXPAND) }
    var showedItemsCount by rememberSaveable {
        // Caps the first view at the preview count, e.g. two characteristics show 2 chips, five
        // show 3.
        mutableStateOf(if (characteristics.size <= CHIPS_PREVIEW_COUNT) characteristics.size else CHIPS_PREVIEW_COUNT)
    }

    FlowRow(
        modifier = modifier.testTag("CharacteristicsList"),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // Indexes 0 until showedItemsCount, which never exceeds the list size, so every index is
        // in range.
        repeat(showedItemsCount) {
            ReviewCharacteristicItem(characteristic = characteristics[it])
        }
        // With exactly three or fewer items all are already visible, so no toggle is added.
        if (characteristics.size > CHIPS_PREVIEW_COUNT) {
            ExpandCollapseItem(
                chipsExpandState = chipsExpandState,
                onExpandCollapseChipClick = {
                    when (chipsExpandState) {
                        // NONE reveals every item but leaves the state unchanged, so the label
                        // stays on "less".
                        ChipsExpandState.NONE -> showedItemsCount = characteristics.size
                        // For five items the count goes from 3 to 5 and the toggle switches to
                        // "less".
                        ChipsExpandState.EXPAND -> {
                            showedItemsCount = characteristics.size
                            chipsExpandState = ChipsExpandState.COLLAPSE
                        }

                        ChipsExpandState.COLLAPSE -> {
                            // Collapsing back to 3 stays within bounds because this toggle exists
                            // only when the list has more than three items.
                            showedItemsCount = CHIPS_PREVIEW_COUNT
                            chipsExpandState = ChipsExpandState.EXPAND
                        }
                    }
                },
            )
        }
    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun ReviewCharacteristicsListPreview() {
    // Four items with mixed positive flags, so the preview shows three chips of both styles plus
    // the "more" toggle.
    val characteristics = listOf(
        ReviewCharacteristic(1, "c1").apply { positive = true },
        ReviewCharacteristic(2, "c2").apply { positive = false },
        ReviewCharacteristic(3, "c3").apply { positive = false },
        ReviewCharacteristic(4, "c4").apply { positive = true },
    )
    ReviewCharacteristicsList(characteristics = characteristics)
}

/**
 * Shared by every characteristic chip; the success label color appears only on selected, that is
 * positive, chips.
 */
@Composable
fun FilterChipDefaults.characteristicChipColors() = filterChipColors(
    containerColor = hzColors.background,
    labelColor = hzColors.t1Text02,
    selectedContainerColor = hzColors.background,
    selectedLabelColor = hzColors.signalSuccessDefault,
)
