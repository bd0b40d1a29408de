/*
 * Lays out three text field samples and a dropdown on a white, 16 dp padded Column, separated by
 * spacingS gaps. The fields go from hint and label only to one that also sets supporting text, a
 * value limit, an error message, start and end hints and multi-line mode.
 */
package com.evtetec.core.designsystem.compose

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
import com.evtetec.core.designsystem.compose.theme.spacingS

object ComposableSingletonsInputsKt {
    internal val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each field's trailing lambda is empty, so whatever HzTextField reports through it is
            // dropped.
            HzTextField(
                hint = "Content",
                labelText = "Simple field",
            ) {}
            Spacer(modifier = Modifier.requiredSize(spacingS))
            // This field has the same hint and label as the first one, with isEnabled passed
            // explicitly as true.
            HzTextField(
                hint = "Content",
                labelText = "Simple field",
                isEnabled = true,
            ) {}
            Spacer(modifier = Modifier.requiredSize(spacingS))
            HzTextField(
                hint = "Content",
                labelText = "Text field title",
                supportingMessage = "Helper text goes here.",
                valueLimit = 120,
                errorMessage = "Short error validation",
                hintStart = "$",
                hintEnd = "km",
                isMultiLine = true,
            ) {}
            Spacer(modifier = Modifier.requiredSize(spacingS))
            // The dropdown's trailing lambda is also empty, and selectedValue is a constant, so
            // the shown selection stays at the given string.
            HzDropdown(selectedValue = "Selected option", menuTitle = "Dropdown title") {}
        }
    }
}
