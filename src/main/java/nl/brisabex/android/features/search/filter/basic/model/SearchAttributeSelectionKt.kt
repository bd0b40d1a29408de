/*
 * Converts attribute values from a JSON search result into SearchItemAttributeSelection objects,
 * leaving position unset.
 */
package nl.brisabex.android.features.search.filter.basic.model

import nl.brisabex.android.capi.json.JsonSearchResult

fun JsonSearchResult.SearchAttributeValue.toSearchItemAttributeSelection() =
    SearchItemAttributeSelection(id, name, count)

/**
 * Yields null when the attribute has no values list.
 */
fun JsonSearchResult.SearchAttribute.toSearchItemAttributeSelectionList() =
    values?.map { it.toSearchItemAttributeSelection() }?.toList()
