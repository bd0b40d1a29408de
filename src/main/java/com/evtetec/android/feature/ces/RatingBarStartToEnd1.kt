/*
 * Links only the item's start to rating1's end, so it follows rating1 horizontally and its
 * vertical position is left unset.
 */
package com.evtetec.android.feature.ces

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RatingBarStartToEnd1(
    private val rating1: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(rating1.end)
    }
}
