/*
 * Converts search attribute values into refine selection items with a formatted count.
 */
package com.evtetec.android.feature.search.data

import com.evtetec.android.core.utils.formatter.NumberFormatter

fun SearchAttributeValue.toSearchItemAttributeSelection(
    numberFormatter: NumberFormatter,
) = SearchItemAttributeSelection(
    id = id,
    name = name,
    count = count,
    displayCount = numberFormatter.getFormattedThousands(count),
)

/**
 * Yields null when values is null, else one item per value, order kept.
 */
fun SearchAttribute.toSearchItemAttributeSelectionList(
    numberFormatter: NumberFormatter,
): List<SearchItemAttributeSelection>? = values?.map { it.toSearchItemAttributeSelection(numberFormatter) }?.toList()
