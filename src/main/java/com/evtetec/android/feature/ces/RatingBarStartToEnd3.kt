/*
 * Links only the item's start to rating3's end, so it follows rating3 horizontally and its
 * vertical position is left unset.
 */
package com.evtetec.android.feature.ces

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class RatingBarStartToEnd3(
    private val rating3: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(rating3.end)
    }
}
