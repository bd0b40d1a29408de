/*
 * Places an item beneath rating3 and ties its start and end to rating3's edges, so it sits
 * horizontally centred under rating3.
 */
package com.evtetec.android.feature.ces

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RatingBarItemConstraints3(
    private val rating3: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(rating3.bottom)
        constrainScope.start.linkTo(rating3.start)
        constrainScope.end.linkTo(rating3.end)
    }
}
