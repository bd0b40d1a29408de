/*
 * Adapts a string callback into a no-argument click that always passes "3".
 */
package com.evtetec.android.feature.ces

private class RatingBarClick3(
    private val onClick: (String) -> Unit
) : () -> Unit {
    override fun invoke() = onClick("3")
}
