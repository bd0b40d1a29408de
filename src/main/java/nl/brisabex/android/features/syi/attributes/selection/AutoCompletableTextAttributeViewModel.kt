/*
 * Backs a text attribute field with server autocompletion. Each edit is written to the shared
 * model and starts a suggestion request, cancelling any request still pending from the previous
 * edit. The response is turned into two states, a suggestion list and a not-found entry, posted as
 * LiveData for the widgets. The search field state is mapped from the model, so it shows the
 * stored attribute value. The last non-empty suggestion list is kept, so an empty response still
 * leaves earlier suggestions on screen.
 */
package nl.brisabex.android.features.syi.attributes.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.base.StringProvider
import com.evtetec.android.networking.Resource

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import nl.brisabex.android.OpenForTesting
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.Syi2Repo
import nl.brisabex.android.features.syi.category.SearchWidget
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.syi.util.map
import nl.brisabex.android.syi.R
import nl.brisabex.android.viewmodel.ScopedViewModel

@OpenForTesting
class AutoCompletableTextAttributeViewModel(
    private val model: Syi2Model,
    private val repo: Syi2Repo,
    private val attributeKey: String,
    private val l2Id: Int,
    private val stringProvider: StringProvider
) : ScopedViewModel() {

    /**
     * Holds the latest request job so the next edit can cancel it before starting its own.
     */
    private var delayedRequest: Job? = null

    protected var requestDelayMs: Long = 0L
        private set

    val searchViewState: LiveData<SearchWidget.ViewState> = toSearchViewState(model)

    val autoCompletionsViewState = MutableLiveData<AutoCompletionsWidget.ViewState>()
    val emptyViewState = MutableLiveData<AutoCompletionsWidget.ViewState>()

    /**
     * Written only after both states are posted, so a response is always compared against the
     * previous non-empty result.
     */
    private var lastNonEmptyCompletions: List<String> = emptyList()

    private fun toAutoCompletionsViewState(
            resource: Resource<out List<String>?>, input: String?, lastNonEmptyCompletions: List<String>): AutoCompletionsWidget.ViewState {
        // The popular-results heading appears only for an empty input that still returns
        // suggestions.
        val title = if (input.isNullOrEmpty() && !resource.data.isNullOrEmpty()) {
            stringProvider.getTranslatedString(R.string.attributeSearchNoInputPopularResults)
        } else {
            null
        }
        // Example: "ab" returns [abc], then "abz" returns nothing; the list still shows abc.
        val values = if (resource.data.isNullOrEmpty()) {
            lastNonEmptyCompletions.toValues()
        } else {
            resource.data.toValues()
        }
        return AutoCompletionsWidget.ViewState(
                title = title,
                values = values,
                error = false,
                emptyMessage = true
        )
    }

    private fun toEmptyViewState(resource: Resource<out List<String>?>, input: String?): AutoCompletionsWidget.ViewState {
        val emptyTitle = stringProvider.getTranslatedString(R.string.attributeSearchResultNotFoundContent, input ?: "")
        val emptyContent = stringProvider.getTranslatedString(R.string.attributeSearchResultNotFoundTitle)
        val title = emptyContent
        val values = listOf(AutoCompletionsWidget.ViewState.Value(emptyTitle, input ?: ""))
        // Example: with input "abz" and results [abc], this is true; with results [ABZ], the
        // case-insensitive match makes it false.
        val emptyMessage = !input.isNullOrEmpty() && !resource.data.containsIgnoringCase(input)
        return AutoCompletionsWidget.ViewState(
                title = title,
                values = values,
                error = false,
                emptyMessage = emptyMessage
        )
    }

    private fun toSearchViewState(model: Syi2Model) =
            model.asLiveData().map {
                SearchWidget.ViewState(
                        buttonLabel = stringProvider.getTranslatedString(R.string.actionSearch),
                        input = it.values.getString(attributeKey)
                )
            }

    fun onValueChange(value: String?) {
        model.setAttributeValue(attributeKey, value, true)
        // A superseded request is cancelled so its results never overwrite those for newer input.
        delayedRequest?.cancel()
        delayedRequest = launch {
            delay(requestDelayMs)
            val response = repo.getAutoCompletions(attributeKey, l2Id, value ?: "")
            // The job can finish after a newer edit cancelled it; this check drops those stale
            // results.
            if (isActive) {
                autoCompletionsViewState.postValue(toAutoCompletionsViewState(response, value, lastNonEmptyCompletions))
                emptyViewState.postValue(toEmptyViewState(response, value))
                if (!response.data.isNullOrEmpty()) {
                    lastNonEmptyCompletions = response.data ?: emptyList()
                }
            }
        }
    }

    /**
     * Stores the chosen value without requesting suggestions.
     */
    fun onValueSet(value: String?) {
        model.setAttributeValue(attributeKey, value, true)
    }

    companion object {
        fun factory(attributeKey: String, l2Id: Int): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Each `!!` throws if Syi2Di has not been filled before the factory creates
                    // the view model.
                    val syiModel = Syi2Di.syiModel!!
                    val syiRepo = Syi2Di.syiRepo!!
                    val stringProvider = Syi2Di.stringProvider!!
                    return AutoCompletableTextAttributeViewModel(
                            syiModel,
                            syiRepo,
                            attributeKey,
                            l2Id,
                            stringProvider
                    ) as T
                }
            }
        }
    }
}
