/*
 * Links only the item's start to rating4's end, so it follows rating4 horizontally and its
 * vertical position is left unset.
 */
package com.evtetec.android.feature.ces

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RatingBarStartToEnd4(
    private val rating4: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(rating4.end)
    }
}
