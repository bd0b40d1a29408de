/*
 * Places an item beneath rating5 and ties its start and end to rating5's edges, so it sits
 * horizontally centred under rating5.
 */
package com.evtetec.android.feature.ces

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RatingBarItemConstraints5(
    private val rating5: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(rating5.bottom)
        constrainScope.start.linkTo(rating5.start)
        constrainScope.end.linkTo(rating5.end)
    }
}
