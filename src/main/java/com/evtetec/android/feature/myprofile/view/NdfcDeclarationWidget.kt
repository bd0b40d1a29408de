/*
 * Renders a seller self-declaration section: a title, a help text whose link is reported through
 * onMoreInfoClick, and two radio buttons for private or business seller. The widget keeps no state
 * of its own. Each button's checked flag comes from comparing viewState.selection with one enum
 * value, and a tap only calls the matching callback. The caller must therefore supply a new state
 * before the check mark moves. With NoSelection, neither button is checked.
 */
package com.evtetec.android.feature.myprofile.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.evtetec.android.core.designsystem.compose.HzClickableText
import com.evtetec.android.core.designsystem.compose.HzRadioButton
import com.evtetec.android.core.designsystem.compose.textResource
import unnamed.Dimens
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.myprofile.R

/**
 * Small strip showing a title, a link to more info and two radio buttons.
 */
@Composable
fun NdfcDeclarationWidget(
    viewState: NdfcDeclarationWidgetState,
    onMoreInfoClick: () -> Unit,
    onPrivateSelection: () -> Unit,
    onBusinessSelection: () -> Unit,
) {
    // When visible is false, the function returns before emitting anything, so the section takes
    // no space and none of the callbacks can fire.
    if (!viewState.visible) return

    // Children stack top to bottom in call order: title, help text, private button, business
    // button, spacer. The title's bottom padding and the help text's top padding are both
    // spacingXxxs, which keeps the two texts close. The radio buttons get only horizontal padding
    // and no background.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Title.
        Text(
            text = stringResource(R.string.myProfileNdfcSelfDeclarationTitle),
            style = ThemeTypographyStyles.typographyBodyLargeStrong,
            color = hzColors.textTertiary,
            modifier = Modifier
                .fillMaxWidth()
                .background(color = hzColors.t1Background03)
                .padding(
                    start = Dimens.spacingS,
                    end = Dimens.spacingS,
                    top = Dimens.spacingM,
                    bottom = Dimens.spacingXxxs,
                ),
        )

        // Description with link.
        HzClickableText(
            text = textResource(R.string.myProfileNdfcSelfDeclarationHelp),
            style = ThemeTypographyStyles.typographyBodyRegular,
            color = hzColors.textTertiary,
            modifier = Modifier
                .fillMaxWidth()
                .background(color = hzColors.t1Background03)
                .padding(
                    start = Dimens.spacingS,
                    end = Dimens.spacingS,
                    top = Dimens.spacingXxxs,
                    bottom = Dimens.spacingXs,
                ),
            onClick = onMoreInfoClick,
        )

        // Private seller radio button.
        HzRadioButton(
            text = stringResource(R.string.myProfileNdfcSelfDeclarationPrivateSeller),
            checked = viewState.selection == NdfcDeclarationWidgetState.Selection.PrivateSeller,
            onClick = onPrivateSelection,
            modifier = Modifier.padding(horizontal = Dimens.spacingS),
        )

        // Business seller radio button.
        HzRadioButton(
            text = stringResource(R.string.myProfileNdfcSelfDeclarationBusinessSeller),
            checked = viewState.selection == NdfcDeclarationWidgetState.Selection.BusinessSeller,
            onClick = onBusinessSelection,
            modifier = Modifier.padding(horizontal = Dimens.spacingS),
        )

        // Bottom padding.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.spacingM)
                .background(hzColors.t1Background03)
        )
    }
}

/**
 * The preview uses the pixel_2 device profile with visible set to true, so the early return is
 * skipped and the full layout is drawn.
 */
@Preview(device = "id:pixel_2")
@Composable
fun NdfcDeclarationWidgetPreview() {
    // Passing PrivateSeller shows the first button checked and the second unchecked. The empty
    // lambdas make taps in the preview do nothing.
    NdfcDeclarationWidget(
        viewState = NdfcDeclarationWidgetState(
            visible = true,
            selection = NdfcDeclarationWidgetState.Selection.PrivateSeller,
        ),
        onMoreInfoClick = { },
        onPrivateSelection = { },
        onBusinessSelection = { },
    )
}
