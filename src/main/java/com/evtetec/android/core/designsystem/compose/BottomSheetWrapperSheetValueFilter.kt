/*
 * A predicate that returns true for every SheetValue except PartiallyExpanded, for example
 * Expanded or Hidden.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.material3.SheetValue

// Rejects the PartiallyExpanded sheet value.
internal object BottomSheetWrapperSheetValueFilter : (sheetValue: SheetValue) -> Boolean {
    override fun invoke(sheetValue: SheetValue): Boolean = sheetValue != SheetValue.PartiallyExpanded
}
