/*
 * Shows a one-time notice about new EV filters as a modal bottom sheet, with an image, a message
 * with one phrase in bold, and a close button. The caller owns the "seen" state through
 * hasSeenDialog and markDialogAsSeen. The sheet content keeps its own saveable flag, which the
 * close button clears to stop drawing the content.
 */
package com.evtetec.android.feature.search.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.Spacing
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.theme.typographyBodyLarge

import com.evtetec.android.feature.search.R

/**
 * Emits nothing once hasSeenDialog is true, so the sheet appears only while the caller still
 * reports the notice as unseen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NewEvFiltersDialog(
    isTablet: Boolean,
    hasSeenDialog: Boolean,
    markDialogAsSeen: () -> Unit,
) {
    if (!hasSeenDialog) {
        // Starting in the Expanded state shows the sheet at once, without any call to open it.
        val modalBottomSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded)
        // The main content lambda is empty, so the layout is used only for its sheet.
        // markDialogAsSeen runs whenever the sheet content composes, so the notice is recorded as
        // seen as soon as it is shown, not when it is closed.
        ModalBottomSheetLayout(
            sheetContent = {
                NewCarFiltersBottomModalContent(isTablet)
                markDialogAsSeen()
            },
            modifier = Modifier.fillMaxWidth(),
            sheetState = modalBottomSheet,
        ) {

        }
    }
}

@Composable
private fun NewCarFiltersBottomModalContent(
    isTablet: Boolean,
) {
    // rememberSaveable keeps the closed state across recreation, so a closed notice stays hidden
    // after, for example, a rotation.
    var showModal by rememberSaveable { mutableStateOf(true) }
    if (showModal) {
        // The height is capped at 560dp on tablets and 470dp otherwise. wrapContentHeight lets
        // shorter content take less space.
        Surface(
            modifier = Modifier
                .wrapContentHeight()
                .heightIn(max = if (isTablet) 560.dp else 470.dp),
            color = Color.White,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = Spacing.spacingM, end = Spacing.spacingS, bottom = Spacing.spacingS),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Bold the highlighted part of the message
                val boldStyle = SpanStyle(fontWeight = FontWeight.Bold)
                val string = stringResource(R.string.lrpNewEvFiltersMessage)
                val boldTextString = stringResource(R.string.newEvFiltersBoldText)
                // The bold phrase must appear verbatim inside the message, and only its first
                // occurrence is bolded. For example, with the message "Try the new EV filters now"
                // and the phrase "EV filters", the start is 12 and the end is 12 + 10 = 22.
                val hardcodedStartIndex = string.indexOf(boldTextString)
                val annotatedLinkString = AnnotatedString(
                    string,
                    spanStyles = listOf(
                        AnnotatedString.Range(
                            boldStyle,
                            start = hardcodedStartIndex,
                            end = hardcodedStartIndex + stringResource(R.string.newEvFiltersBoldText).length,
                        ),
                    ),
                )
                // A null contentDescription marks the image as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(id = R.drawable.new_ev_filters),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Spacing.spacingM),
                )
                Text(
                    annotatedLinkString,
                    modifier = Modifier
                        .padding(top = Spacing.spacingM, bottom = Spacing.spacingM),
                    style = MaterialTheme.typography.typographyBodyLarge,
                    color = hzColors.textPrimary,
                )
                Divider(
                    modifier = Modifier.padding(bottom = Spacing.spacingXs),
                )
                // Closing only flips the local flag, which removes the Surface. The sheet state is
                // not changed, and the seen flag was already reported when the content was shown.
                HzButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.close),
                    onClick = {
                        showModal = false
                    },
                )
            }
        }
    }
}
