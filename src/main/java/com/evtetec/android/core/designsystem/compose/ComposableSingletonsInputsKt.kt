/*
 * Holds one fixed composable lambda that shows input variants in a padded white column: a plain
 * HzTextField, a read-only one, a fully configured one in error state and an HzDropdown.
 * Dimens.spacingS spacers separate them. Every value is a constant and every callback is a no-op,
 * so nothing typed or clicked is stored here.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.theme.Dimens

internal object ComposableSingletonsInputsKt {
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        // Background is applied before padding, so the 16dp inset is white as well.
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HzTextField(
                label = "Simple field",
                value = "Content",
                onTextChange = { /* no-op */ },
            )

            Spacer(Modifier.requiredSize(Dimens.spacingS))

            // Same label and value as the field above, and readOnly = true is the only difference,
            // so the two can be compared for that flag alone.
            HzTextField(
                label = "Simple field",
                value = "Content",
                readOnly = true,
                onTextChange = { /* no-op */ },
            )

            Spacer(Modifier.requiredSize(Dimens.spacingS))

            // isError = true is set together with errorMessage to exercise the error path.
            // maxLength 120 is far above the 7 characters of "Content". leadingIcon and
            // trailingIcon take strings here, a currency sign and a unit.
            HzTextField(
                label = "Text field title",
                value = "Content",
                description = "Helper text goes here.",
                maxLength = 120,
                errorMessage = "Short error validation",
                leadingIcon = "$",
                trailingIcon = "km",
                isError = true,
                onTextChange = { /* no-op */ },
            )

            Spacer(Modifier.requiredSize(Dimens.spacingS))

            // HzDropdown receives only a label, a displayed value and a click callback. The
            // callback is a no-op, so a click changes no state here.
            HzDropdown(
                label = "Selected option",
                value = "Dropdown title",
                onDropdownClicked = { /* no-op */ },
            )
        }
    }
}
