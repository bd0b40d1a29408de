package com.evtetec.android.feature.ces

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalChainReference

private class RatingBarChainStart(
    private val horizontalChain: HorizontalChainReference
) : (ConstrainScope) -> Unit {
    /**
     * Applying this adds no constraint to the scope it is given.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        // Reads the chain's start anchor without linking anything to it
        horizontalChain.start
    }
}
