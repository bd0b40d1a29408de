/*
 * Places an item below rating1 and centres it between rating1's start and end edges. The chain
 * reference is only read, so it adds no constraint.
 */
package com.evtetec.android.feature.ces

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.HorizontalChainReference

private class RatingBarFirstItemConstraints(
    private val rating1: ConstrainedLayoutReference,
    private val horizontalChain: HorizontalChainReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Linking the top to rating1's bottom stacks this item under rating1 rather than beside
        // it.
        constrainScope.top.linkTo(rating1.bottom)
        constrainScope.start.linkTo(rating1.start)
        constrainScope.end.linkTo(rating1.end)
        // Reads the chain's end anchor without linking anything to it
        horizontalChain.end
    }
}
