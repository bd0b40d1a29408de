/*
 * Adapts a string callback into a no-argument click that always passes "5".
 */
package com.evtetec.android.feature.ces

private class RatingBarClick5(
    private val onClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() = onClick("5")
}
