/*
 * Defines the corner shapes for the Material and Material 3 themes with matching radii, so
 * components from both libraries round alike.
 */
package com.evtetec.android.core.designsystem.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Corner radii of the Material components: small 2dp, medium 4dp, large 8dp.
 */
val horizonShapes: androidx.compose.material.Shapes = androidx.compose.material.Shapes(
    small = RoundedCornerShape(2.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(8.dp),
)

/**
 * Material 3 adds an extraSmall size, set equal to small; extraLarge keeps the library default.
 */
val horizonShapes3: androidx.compose.material3.Shapes = androidx.compose.material3.Shapes(
    extraSmall = RoundedCornerShape(2.dp),
    small = RoundedCornerShape(2.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(8.dp),
)
