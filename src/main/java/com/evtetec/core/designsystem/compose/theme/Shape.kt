/*
 * Sets the Material corner radii for small, medium and large components to 2, 4 and 8 dp.
 */
package com.evtetec.core.designsystem.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val HorizonShapes: Shapes = Shapes(
    small = RoundedCornerShape(2.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(8.dp)
)
