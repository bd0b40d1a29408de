package nl.brisabex.android.features.search.filter.basic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fasterxml.jackson.annotation.JsonIgnore
import com.evtetec.android.networking.Mapper

import java.io.Serializable

import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute
import nl.brisabex.android.features.search.filter.basic.SearchRefineTabEnum
import nl.brisabex.android.features.search.filter.model.SearchRefineUseCase.SearchAttributeKeyEnum

/**
 * Setters assign LiveData.value directly, so they must be called on the main thread.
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

    // Exposed read-only; every change goes through the setters below.
    fun asLiveData(): LiveData<SearchRefineBasicDataModel> = liveData

    private fun addAttribute(attr: SearchAttribute) {
        // Builds a new map so the previous state is not mutated; an entry under the same key is
        // replaced.
        liveData.value = liveData.value?.copy(
            attributes = liveData.value?.attributes?.toMutableMap()
                ?.also { it[attr.key] = attr } ?: mutableMapOf()
        )
    }

    // Posts a new state even when the key was absent and nothing was removed.
    private fun removeAttribute(keyAttr: String?) {
        val mutableMap = liveData.value?.attributes?.toMutableMap() ?: mutableMapOf()
        mutableMap.remove(keyAttr)
        liveData.value = liveData.value?.copy(attributes = mutableMap)
    }

    // A null value clears the key instead of storing null.
    private fun setAttribute(
        value: SearchAttribute?,
        key: String = SearchAttributeKeyEnum.MODEL.key
    ) {
        if (value != null) addAttribute(value) else removeAttribute(key)
    }

    fun setBrandSelected(value: SearchAttribute?) {
        setAttribute(value, SearchAttributeKeyEnum.BRAND.key)
    }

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
        // A non-null attribute is stored under its own key.
        if (attribute == null) removeAttribute(null) else addAttribute(attribute)
    }
}
