/*
 * Acts as a predicate that returns true only for the Expanded modal bottom sheet value.
 */
package com.evtetec.android.feature.p2ppayments.buynow.sold

import androidx.compose.material.ModalBottomSheetValue

private object ModalSheetExpandedCheck : (ModalBottomSheetValue) -> Boolean {

    override fun invoke(value: ModalBottomSheetValue) = value == ModalBottomSheetValue.Expanded
}
