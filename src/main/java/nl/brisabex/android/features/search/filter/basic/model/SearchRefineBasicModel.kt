/*
 * Holds the state of the basic search refine screen in a MutableLiveData and exposes it read-only
 * through asLiveData. Each setter reads the current value, copies it with one field changed and
 * writes it back, so other fields carry over and observers receive a new instance. Selected
 * attributes live in a map keyed by attribute key: a non-null attribute is stored under its own
 * key, and null removes the entry for the key passed in. Top-level extension functions read
 * entries from that map and turn attributes into display text.
 */
package nl.brisabex.android.features.search.filter.basic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fasterxml.jackson.annotation.JsonIgnore
import com.evtetec.android.base.Mapper

import java.io.Serializable

import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute
import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.basic.model.SearchRefineBasicModel.SearchRefineBasicDataModel
import nl.brisabex.android.features.search.filter.model.SearchRefineUseCase.SearchAttributeKeyEnum

/**
 * Starts from EMPTY unless a LiveData is injected; if its value is ever null, the copy-based
 * setters keep it null and only setDataModel restores it. Writes use setValue, which LiveData
 * permits only on the main thread.
 */
class SearchRefineBasicModel(
    private val liveData: MutableLiveData<SearchRefineBasicDataModel> = MutableLiveData<SearchRefineBasicDataModel>().apply {
        value = SearchRefineBasicDataModel.EMPTY
    }
) {
    data class SearchRefineBasicDataModel(
        val isLoading: Boolean = false,
        val tabSelected: SearchRefineTabEnum? = null,
        val searchSessionId: Int = -1,
        @get:JsonIgnore
        val searchSession: SearchSession? = null,
        val totalSearchResults: Int = 0,
        val attributes: Map<String, SearchAttribute> = emptyMap()
    ) : Serializable {
        companion object {
            val EMPTY = SearchRefineBasicDataModel()
        }

        fun toJson(): String? = Mapper.string(this)
    }

    fun asLiveData(): LiveData<SearchRefineBasicDataModel> = liveData

    // Inserts or replaces attr under attr.key in a fresh copy of the map, so the previous state's
    // map is not mutated.
    private fun addAttribute(attr: SearchAttribute) {
        liveData.value = liveData.value?.copy(
            attributes = liveData.value?.attributes?.toMutableMap()
                ?.also { it[attr.key] = attr } ?: mutableMapOf()
        )
    }

    // Works on a copy of the map; a key that is absent leaves the entries unchanged but a new
    // value is still written.
    private fun removeAttribute(keyAttr: String?) {
        val mutableMap = liveData.value?.attributes?.toMutableMap() ?: mutableMapOf()
        mutableMap.remove(keyAttr)
        liveData.value = liveData.value?.copy(attributes = mutableMap)
    }

    // Adding uses attr.key while removing uses the key argument, so callers must pass the key that
    // matches the attribute for set and clear to hit the same entry; MODEL applies only when the
    // key is omitted.
    private fun setAttribute(
        value: SearchAttribute?,
        key: String = SearchAttributeKeyEnum.MODEL.key
    ) {
        if (value != null) addAttribute(value) else removeAttribute(key)
    }

    fun setBrandSelected(value: SearchAttribute?) {
        setAttribute(value, SearchAttributeKeyEnum.BRAND.key)
    }

    // Replaces the whole state at once, unlike the other setters, which keep existing fields.
    fun setDataModel(value: SearchRefineBasicDataModel) {
        liveData.value = value
    }

    fun setLoading(value: Boolean) {
        liveData.value = liveData.value?.copy(isLoading = value)
    }

    fun setModelSelected(value: SearchAttribute?) {
        setAttribute(value, SearchAttributeKeyEnum.MODEL.key)
    }

    fun setPriceTo(value: SearchAttribute?) {
        setAttribute(value, SearchAttributeKeyEnum.PRICE_TO.key)
    }

    fun setSearchSession(searchSession: SearchSession?) {
        liveData.value = liveData.value?.copy(searchSession = searchSession)
    }

    fun setSearchSessionId(id: Int) {
        liveData.value = liveData.value?.copy(searchSessionId = id)
    }

    fun setTabSelected(tab: SearchRefineTabEnum) {
        liveData.value = liveData.value?.copy(tabSelected = tab)
    }

    fun setTotalResults(total: Int) {
        liveData.value = liveData.value?.copy(totalSearchResults = total)
    }

    fun updateAttribute(attribute: SearchAttribute?) {
        if (attribute == null) removeAttribute(null) else addAttribute(attribute)
    }
}

/**
 * Returns null when nothing is stored under that key.
 */
fun SearchRefineBasicDataModel.getAttributeByKey(keyAttr: String) = attributes[keyAttr]

fun SearchRefineBasicDataModel.getPriceToSelected() = getAttributeByKey(SearchAttributeKeyEnum.PRICE_TO.key)

fun SearchRefineBasicDataModel.getConstructionYearFrom() = getAttributeByKey(
    SearchAttributeKeyEnum.CONSTRUCTION_YEAR_FROM.key)

fun SearchRefineBasicDataModel.getModelSelected() = getAttributeByKey(SearchAttributeKeyEnum.MODEL.key)

fun SearchRefineBasicDataModel.getBrandSelected() = getAttributeByKey(SearchAttributeKeyEnum.BRAND.key)

fun SearchRefineBasicDataModel.getMileageToSelected() = getAttributeByKey(SearchAttributeKeyEnum.MILEAGE_TO.key)

fun SearchRefineBasicDataModel.getBodyTypeSelected() = getAttributeByKey(SearchAttributeKeyEnum.BODY.key)

fun SearchRefineBasicDataModel.getFuelSelected() = getAttributeByKey(SearchAttributeKeyEnum.FUEL.key)

/**
 * Falls back to default when the attribute is null, its values list is null or empty, or the first
 * value has no name; values named Audi and BMW give Audi.
 */
fun SearchAttribute?.firstOrDefault(default: String): String = this?.values?.firstOrNull()?.name ?: default

/**
 * Null names are dropped before joining, and a blank result falls back to default; names Petrol,
 * null and Diesel give "Petrol, Diesel", while only null names give default.
 */
fun SearchAttribute?.joinNamesToString(default: String, separator: CharSequence  = ", "): String =
    this?.values?.mapNotNull { it.name }
    ?.joinToString(separator)
    ?.takeUnless { it.isBlank() }
    ?: default
