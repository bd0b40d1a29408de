/*
 * Backs a free-text attribute field with auto-completion. Each edit is written into the shared
 * Syi2Model, then a repository lookup runs in a coroutine and posts two view states: a completion
 * list and a "not found" state. The search field's state is mapped from the model's live data. The
 * last non-empty completion list is kept so that an empty result still shows earlier suggestions.
 */
package com.evtetec.android.feature.syi.attributes.selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.feature.syi.Syi2Model
import com.evtetec.android.feature.syi.Syi2Repo
import com.evtetec.android.feature.syi.category.SearchWidget
import com.evtetec.android.feature.syi.di.Syi2Di
import com.evtetec.android.feature.syi.util.map

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import unnamed.Outcome
import unnamed.PostableLiveData
import unnamed.R
import unnamed.StringProvider

internal open class AutoCompletableTextAttributeViewModel(
    private val model: Syi2Model,
    private val repo: Syi2Repo,
    private val attributeKey: String,
    private val l2Id: Int,
    private val stringProvider: StringProvider,
) : ScopedViewModel() {

    private var delayedRequest: Job? = null

    /**
     * Subclasses may override this to wait before the lookup; at zero the lookup is not delayed.
     */
    protected open val requestDelayMs = 0L

    /**
     * Replaced only when a lookup returns non-empty data, so it is always either empty or the
     * latest non-empty result.
     */
    private var lastNonEmptyCompletions: List<String> = emptyList()

    val searchViewState = toSearchViewState(model)
    val autoCompletionsViewState = PostableLiveData<AutoCompletionsWidget.ViewState>()
    val emptyViewState = PostableLiveData<AutoCompletionsWidget.ViewState>()

    private fun toAutoCompletionsViewState(
        outcome: Outcome<List<String>>,
        query: String?,
        lastNonEmptyCompletions: List<String>,
    ): AutoCompletionsWidget.ViewState {
        // The popular-results header appears only for blank input with results. For example, query
        // "" with ["a"] gets the header, while query "x" gets null.
        val header = if (query.isNullOrEmpty() && !outcome.data.isNullOrEmpty()) {
            stringProvider.getTranslatedString(R.string.attributeSearchNoInputPopularResults)
        } else {
            null
        }
        // Falls back to the last non-empty completions when the current result is empty
        val listItems = if (!outcome.data.isNullOrEmpty()) {
            outcome.data.toValues()
        } else {
            lastNonEmptyCompletions.toValues()
        }
        // Both builders set isVisible to false, so visibility is never turned on here.
        return AutoCompletionsWidget.ViewState(
            header = header,
            values = listItems,
            isVisible = false,
            isAllowedManualEntry = true,
        )
    }

    /**
     * Manual entry is allowed only for a non-empty query that containsIgnoringCase does not find
     * in the results. For example, "red" against ["Red"] gives false.
     */
    private fun toEmptyViewState(outcome: Outcome<List<String>>, query: String?): AutoCompletionsWidget.ViewState {
        val content = stringProvider.getTranslatedString(R.string.attributeSearchResultNotFoundContent, query.orEmpty())
        return AutoCompletionsWidget.ViewState(
            header = stringProvider.getTranslatedString(R.string.attributeSearchResultNotFoundTitle),
            values = listOf(
                AutoCompletionsWidget.ViewState.Item(
                    text = content,
                    query = query.orEmpty(),
                ),
            ),
            isVisible = false,
            isAllowedManualEntry = !query.isNullOrEmpty() && !outcome.data.containsIgnoringCase(query),
        )
    }

    /**
     * The query comes from the model's values under attributeKey, so it reflects writes from both
     * onValueChange and onValueSet.
     */
    private fun toSearchViewState(model: Syi2Model) = model.asLiveData().map {
        SearchWidget.ViewState(
            hint = stringProvider.getTranslatedString(R.string.actionSearch),
            query = it.values.getString(attributeKey),
        )
    }

    fun onValueChange(value: String?) {
        model.setAttributeValue(attributeKey, value, isMatchInternal = true)
        // A new value cancels the pending lookup, so only the latest input is requested after the delay
        delayedRequest?.cancel()
        delayedRequest = launch {
            delay(requestDelayMs)
            // A null value is sent as an empty string, so clearing the field still requests
            // completions, which are the popular results.
            val completions = repo.getAutoCompletions(attributeKey, l2Id, value ?: "")

            // Skips posting if a newer input cancelled this job during the request.
            if (isActive) {
                autoCompletionsViewState.postValue(
                    toAutoCompletionsViewState(
                        outcome = completions,
                        query = value,
                        lastNonEmptyCompletions = lastNonEmptyCompletions,
                    ),
                )
                // Both states are posted on every lookup, whatever the outcome.
                emptyViewState.postValue(toEmptyViewState(completions, value))
                // This runs after the list state is built, so an empty result falls back to the
                // previous non-empty list rather than to itself.
                if (!completions.data.isNullOrEmpty()) {
                    lastNonEmptyCompletions = completions.data ?: emptyList()
                }
            }
        }
    }

    /**
     * Writes the value without a lookup and leaves any pending request running.
     */
    fun onValueSet(value: String?) {
        model.setAttributeValue(attributeKey, value, isMatchInternal = true)
    }

    companion object {
        /**
         * The model, repo and stringProvider come from Syi2Di with !!, so they must be set before
         * create runs, or it throws NullPointerException.
         */
        fun factory(attributeKey: String, l2Id: Int): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("unchecked_cast")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AutoCompletableTextAttributeViewModel(
                    model = Syi2Di.syiModel!!,
                    repo = Syi2Di.syiRepo!!,
                    attributeKey = attributeKey,
                    l2Id = l2Id,
                    stringProvider = Syi2Di.stringProvider!!,
                ) as T
            }
        }
    }
}
