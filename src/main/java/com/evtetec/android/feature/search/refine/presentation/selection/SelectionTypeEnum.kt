/*
 * Enumerates eight kinds of attribute selection, covering single choices, multiple choices, ranges
 * and dropdowns.
 */
package com.evtetec.android.feature.search.refine.presentation.selection

enum class SelectionTypeEnum {
    SINGLE,
    SINGLE_MIN,
    SINGLE_MAX,
    MULTIPLE,
    RANGE,
    DROPDOWN,
    DROPDOWN_RANGE_FROM,
    DROPDOWN_RANGE_TO,
}
