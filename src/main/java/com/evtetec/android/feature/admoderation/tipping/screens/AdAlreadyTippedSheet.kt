/*
 * Shows a modal bottom sheet saying the ad was already reported, with a close icon and a close
 * button. The remembered closed flag and the sheet state pick one of three branches: BusyScrim
 * before the sheet is first shown, the sheet while it is visible, and nothing once it is hidden
 * again. Both in-sheet close paths hide the sheet in a coroutine and call onCloseClick when that
 * job ends. A swipe or outside tap calls onCloseClick directly through onDismissRequest.
 */
package com.evtetec.android.feature.admoderation.tipping.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.TypeButton
import kotlinx.coroutines.launch
import unnamed.ColorIds
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdAlreadyTipped(
    sheetState: SheetState,
    onCloseClick: () -> Unit,
) {
    // SheetState.hide() is a suspending call, so the close handlers need this scope. It is
    // cancelled when the composable leaves composition.
    val scope = rememberCoroutineScope()
    // Uses remember, not rememberSaveable, so the flag resets to false if the composition is
    // recreated.
    var closed by remember {
        mutableStateOf(false)
    }
    // After the sheet has been shown, Hidden means it was dismissed. Each close path below
    // notifies the caller itself once the sheet is hidden, so this branch shows nothing and does
    // not notify again.
    if (closed && sheetState.currentValue == SheetValue.Hidden) {
        // sheet was shown and has been dismissed: nothing is left to show
    } else if (sheetState.currentValue == SheetValue.Hidden) {
        // Reached while the sheet is Hidden and has not yet been shown in this composition.
        BusyScrim()
    } else {
        // Writing state during composition records that the sheet became visible. Trace: first
        // Hidden leads to BusyScrim; then Expanded sets closed to true and shows the sheet; the
        // next Hidden, with closed true, takes the empty first branch.
        closed = true
        // A swipe or scrim tap dismisses the sheet itself, so this path calls onCloseClick without
        // calling hide().
        ModalBottomSheet(
            onDismissRequest = { onCloseClick() },
            sheetState = sheetState,
            tonalElevation = 0.dp,
            dragHandle = {},
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.padding(Dimens.spacingS),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = ColorIds.drawable.close),
                        modifier = Modifier.clickable { scope.launch { sheetState.hide() }.invokeOnCompletion { onCloseClick() } },
                        contentDescription = "",
                    )
                    // Inside the Row, fillMaxWidth only takes the width left after the icon. The
                    // title is therefore centred in the space to the right of the close icon, not
                    // across the whole sheet.
                    Text(
                        text = stringResource(id = ResourceIds.StringIds.tipAdAlreadyReportedTitle),
                        style = ThemeTypographyStyles.typographyTitle5,
                        modifier = Modifier.fillMaxWidth(1f),
                        textAlign = TextAlign.Center,
                    )
                }
                HzDivider()
                Text(
                    text = stringResource(id = ResourceIds.StringIds.tipAdReportedAlready),
                    style = ThemeTypographyStyles.typographyBodyLarge,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Dimens.spacingS),
                )
                Spacer(modifier = Modifier.height(20.dp))
                HzDivider()
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.spacingS),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(modifier = Modifier.height(12.dp))
                    HzButton(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = stringResource(id = ResourceIds.StringIds.tipAdActionClose),
                        type = TypeButton.PRIMARY,
                    ) {
                        // Uses the same hide-then-notify sequence as the close icon, so both
                        // buttons reach onCloseClick the same way.
                        scope.launch { sheetState.hide() }.invokeOnCompletion { onCloseClick() }
                    }

                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}
