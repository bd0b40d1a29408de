/*
 * Builds the Compose UI for the bank verification success step: a modal with an empty title and a
 * back icon, holding a divider above a full-width primary button. The modal's close action and the
 * button both call the same onFinish callback, so the caller alone decides what finishing does;
 * the preview passes a no-op.
 */
package com.evtetec.android.feature.chat.kyc.bank

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.HzModal
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import unnamed.Dimens
import unnamed.ResourceIds

@Composable
fun BankVerificationSuccessScreen(
    onFinish: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Header and secondary slots stay empty, and the caller's modifier goes to the modal, not to
    // the inner column.
    HzModal(
        title = "",
        navigationIconType = NavigationIconType.BACK,
        onClose = { onFinish() },
        headerContent = {},
        primaryContent = {
            Column(
                Modifier.padding(horizontal = Dimens.spacingS),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                HzDivider()
                PrimaryButtonWidget(onFinish, )
            }
        },
        modifier = modifier,
        secondaryContent = {},
    )
}

@Preview(
    device = "id:pixel",
)
@Composable
private fun Preview() {
    BankVerificationSuccessScreen(onFinish = {})
}

@Composable
private fun PrimaryButtonWidget(
    onFinish: () -> Unit,
) {
    // Vertical padding spaces the button from the divider, and the button fills the width left
    // after the column's horizontal padding.
    Box(
        Modifier.padding(vertical = Dimens.spacingS),
        contentAlignment = Alignment.TopStart,
    ) {
        HzButton(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(ResourceIds.string.paymentOnboardingSuccessVerificationResultNoFollowUpPrimaryButtonTitle),
            onClick = { onFinish() },
        )
    }
}
