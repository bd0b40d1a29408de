/*
 * Holds one fixed composable lambda, kept as a single shared instance in an internal object, that
 * renders HzAttributeGridTabbed with a title and three label/value Attribute pairs.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAttributesKt {
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        // The three Attribute values follow the named title positionally, which Kotlin accepts
        // only when title is in its own position, so the grid receives them in the order written.
        HzAttributeGridTabbed(
            title = "Grid Tabbed Title",
            Attribute(
                label = "Label 1",
                value = "Value 1",
            ),
            Attribute(
                label = "Label 2",
                value = "Value 2",
            ),
            Attribute(
                label = "Label 3",
                value = "Value 3",
            ),
        )
    }
}
