package nl.brisabex.android.features.searchrefine.data

import java.io.Serializable
import nl.brisabex.android.capi.json.JsonSearchResult

/**
 * A row of a refine selection list: a header or an attribute value. Serializable, so a list of rows
 * can travel inside a Bundle.
 */
open class SearchAttributeSelection : Serializable

/**
 * A section title between the attribute values of a selection list.
 */
data class SearchHeaderAttributeSelection(
    val title: String,
) : SearchAttributeSelection()

fun JsonSearchResult.SearchAttributeValue.toSearchItemAttributeSelection() =
    SearchItemAttributeSelection(id, name, count)

/**
 * Returns null when values is null. An empty values list gives an empty list.
 */
fun JsonSearchResult.SearchAttribute.toSearchItemAttributeSelectionList() =
    values?.map { it.toSearchItemAttributeSelection() }?.toList()
