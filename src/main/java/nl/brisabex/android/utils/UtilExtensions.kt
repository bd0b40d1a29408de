package nl.brisabex.android.utils

import android.content.res.Resources

/**
 * Extension function to check if the given Number value greater than ZERO.
 */
fun Int?.isAmountGreaterThanZero():Boolean = this?.let { it > 0 } ?: false

/**
 * Extension function to check if the given Number value greater than ZERO.
 */
fun Float?.isAmountGreaterThanZero():Boolean = this?.let { it > 0 } ?: false

/**
 * Extension function to check if the given Number value greater than ZERO.
 */
fun Long?.isAmountGreaterThanZero():Boolean = this?.let { it > 0 } ?: false

/**
 * Extension function to Convert integer to Dp.
 */
fun Int.toDp():Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
