/*
 * Adapts a string callback into a no-argument click that always passes "4".
 */
package com.evtetec.android.feature.ces

private class RatingBarClick4(
    private val onClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() = onClick("4")
}
