package nl.brisabex.android.features.searchrefine.data

import nl.brisabex.android.capi.json.JsonSearchResult

fun JsonSearchResult.SearchAttributeValue.toSearchItemAttributeSelection() =
    SearchItemAttributeSelection(id, name, count)

/**
 * Returns null when values is null. An empty values list gives an empty list.
 */
fun JsonSearchResult.SearchAttribute.toSearchItemAttributeSelectionList() =
    values?.map { it.toSearchItemAttributeSelection() }?.toList()
