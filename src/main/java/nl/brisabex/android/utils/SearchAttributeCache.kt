package nl.brisabex.android.utils

import nl.brisabex.android.capi.json.JsonSearchResult

/**
 * Remembers the names of the attribute values the searches returned, by attribute id and value id,
 * so that a chosen value still shows its name when a later search no longer lists it.
 */
object SearchAttributeCache {

    private val valueNames = HashMap<String, HashMap<String, String>>()

    /**
     * The names of the chosen values, in the order chosen and joined by ", ", e.g. "Audi, BMW"; an
     * empty text when nothing is chosen. A value whose name is unknown is left out.
     */
    @JvmStatic
    @Synchronized
    fun getAttributeValueDisplayString(
        attribute: JsonSearchResult.SearchAttribute?,
        selectedValueIds: List<String>?,
    ): String {
        attribute ?: return ""
        val names = valueNames.getOrPut(attribute.id.orEmpty()) { HashMap() }
        attribute.values.orEmpty().forEach { value ->
            if (value.id != null && value.name != null) {
                names[value.id] = value.name
            }
        }
        return selectedValueIds.orEmpty().mapNotNull { names[it] }.joinToString(", ")
    }
}
