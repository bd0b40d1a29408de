/*
 * Links only the item's start to rating2's end, so it follows rating2 horizontally and its
 * vertical position is left unset.
 */
package com.evtetec.android.feature.ces

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RatingBarStartToEnd2(
    private val rating2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(rating2.end)
    }
}
