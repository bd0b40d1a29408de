/*
 * Backs a text attribute with auto-completion. Each edit is written into the shared Syi2Model at
 * once. It then schedules a repo lookup after requestDelayMs, cancelling any earlier pending
 * lookup, so only the newest input posts results. Each result is turned into two view states: a
 * completions list, which falls back to the last non-empty list, and a "not found" state that
 * offers the raw input as a value. The search field state is mapped from the model, so it follows
 * the values written here.
 */
package com.evtetec.android.features.syi.attributes.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Syi2Model
import com.evtetec.android.features.syi.Syi2Repo
import com.evtetec.android.features.syi.category.SearchWidget
import com.evtetec.android.features.syi.di.Syi2Di
import com.evtetec.android.features.syi.util.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@OpenForTesting
open class AutoCompletableTextAttributeViewModel(
    private val model: Syi2Model,
    private val repo: Syi2Repo,
    private val attributeKey: String,
    private val l2Id: Int,
    private val stringProvider: StringProvider,
) : ScopedViewModel() {

    /**
     * Holds the pending lookup, so each new edit can cancel it before launching the next one.
     */
    private var delayedRequest: Job? = null

    // delay before the auto completions request is made
    protected open val requestDelayMs = 0L

    /**
     * Built at construction from the model's LiveData, so the search field shows whatever value
     * the model holds for attributeKey, including values set elsewhere.
     */
    val searchViewState: LiveData<SearchWidget.ViewState> = toSearchViewState(model)

    val autoCompletionsViewState: MutableLiveData<AutoCompletionsWidget.ViewState> = MutableLiveData()

    val emptyViewState: MutableLiveData<AutoCompletionsWidget.ViewState> = MutableLiveData()

    // keep track of the last received non-empty completions
    private var lastNonEmptyCompletions = emptyList<String>()

    /**
     * Title example: an input of "" with results ["a"] gives the popular-results title, while an
     * input of "ab" gives no title. With empty results, the previous non-empty list is shown
     * instead of a blank list.
     */
    private fun toAutoCompletionsViewState(
        resource: Resource<out List<String>?>,
        input: String?,
        lastNonEmptyCompletions: List<String>,
    ): AutoCompletionsWidget.ViewState =
        AutoCompletionsWidget.ViewState(
            // do not show title when a value is in search widget,
            // only show no input title when there are api results
            if (input.isNullOrEmpty() && !resource.data.isNullOrEmpty()) {
                stringProvider.getTranslatedString(R.string.attributeSearchNoInputPopularResults)
            } else {
                null
            },
            // fall back to the last non-empty completions when there are no results
            (if (resource.data.isNullOrEmpty()) lastNonEmptyCompletions else resource.data).toValues(),
            false,
            true,
        )

    /**
     * The last flag is true only when the input is non-empty and does not match any result
     * ignoring case. For example, "Red" against ["red"] gives false, and "Blu" against ["Blue"]
     * gives true.
     */
    private fun toEmptyViewState(resource: Resource<out List<String>?>, input: String?): AutoCompletionsWidget.ViewState =
        AutoCompletionsWidget.ViewState(
            title = stringProvider.getTranslatedString(R.string.attributeSearchResultNotFoundTitle),
            values = listOf(
                AutoCompletionsWidget.ViewState.Value(
                    stringProvider.getTranslatedString(R.string.attributeSearchResultNotFoundContent, input ?: ""),
                    input ?: "",
                ),
            ),
            false,
            !input.isNullOrEmpty() && !resource.data.containsIgnoringCase(input),
        )

    private fun toSearchViewState(model: Syi2Model): LiveData<SearchWidget.ViewState> =
        model.asLiveData().map {
            SearchWidget.ViewState(
                hint = stringProvider.getTranslatedString(R.string.actionSearch),
                value = it.values.getString(attributeKey),
            )
        }

    fun onValueChange(value: String?) {
        model.setAttributeValue(attributeKey, value, isChecked = true)
        // cancel the previous delayed request, if any
        delayedRequest?.cancel()
        delayedRequest = launch {
            delay(requestDelayMs)
            val resource = repo.getAutoCompletions(attributeKey, l2Id, value ?: "")
            // Cancellation can arrive while getAutoCompletions runs, and this check keeps a
            // superseded request from posting its results.
            if (isActive) {
                autoCompletionsViewState.postValue(toAutoCompletionsViewState(resource, value, lastNonEmptyCompletions))
                emptyViewState.postValue(toEmptyViewState(resource, value))
                // The list is updated after both states are posted, so this round's fallback still
                // uses the previous list. Empty results never overwrite it.
                if (!resource.data.isNullOrEmpty()) lastNonEmptyCompletions = resource.data ?: emptyList()
            }
        }
    }

    /**
     * Stores a chosen value without starting a lookup or touching the completion states.
     */
    fun onValueSet(value: String?) {
        model.setAttributeValue(attributeKey, value, isChecked = true)
    }

    companion object {
        /**
         * The !! operators throw NullPointerException if the Syi2Di fields are still null when the
         * ViewModel is created.
         */
        fun factory(attributeKey: String, l2Id: Int) = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                AutoCompletableTextAttributeViewModel(
                    Syi2Di.syiModel!!,
                    Syi2Di.syiRepo!!,
                    attributeKey,
                    l2Id,
                    Syi2Di.stringProvider!!,
                ) as T
        }
    }
}

/**
 * A null query never equals a string, so the result is then false. A null list counts as empty.
 */
private fun List<String>?.containsIgnoringCase(query: String?) =
    (this ?: emptyList()).any { s -> s.equals(query, ignoreCase = true) }

private fun List<String>?.toValues(): List<AutoCompletionsWidget.ViewState.Value> =
    (this ?: emptyList()).map { AutoCompletionsWidget.ViewState.Value(it) }
