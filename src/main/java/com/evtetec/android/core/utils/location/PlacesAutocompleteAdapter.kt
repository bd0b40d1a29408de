/*
 * Suggests city names from the Places autocomplete API, limited to a country read from a string
 * resource. The filter's performFiltering runs on a background thread, blocks on the prediction
 * task and caches non-empty answers by query text. publishResults copies the predictions into the
 * results list, which getCount, getItem and getPrediction read instead of the ArrayAdapter's own
 * storage.
 */
package com.evtetec.android.core.utils.location

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.StyleSpan
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.evtetec.android.core.utils.MaxSizeHashMap
import java.util.concurrent.TimeUnit
import timber.log.Timber
import unnamed.AppResourceIds

class PlacesAutocompleteAdapter(context: Context, private val placesClient: PlacesClient, resource: Int) : ArrayAdapter<String>(context, resource), Filterable {
    private val countryCode: String
    private val results: MutableList<AutocompletePrediction>

    override fun getItem(position: Int): String? {
        // The style span is applied to the primary text and then dropped by toString, so the list
        // shows plain text.
        return getPrediction(position)?.getPrimaryText(characterStyle)?.toString()
    }

    fun getPrediction(position: Int): AutocompletePrediction? {
        return results.getOrNull(position)
    }

    override fun getCount(): Int {
        return results.size
    }

    /**
     * Each call builds a new Filter with an empty cache, so cached answers are reused only while
     * the caller keeps the same Filter.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Keyed by the exact query text and capped at 42 entries; empty results are not
             * cached.
             */
            private val resultCache = MaxSizeHashMap<String, FilterResults>(42)
            private fun getAutocomplete(constraint: String): List<AutocompletePrediction?> {
                val request = FindAutocompletePredictionsRequest.builder()
                    .setQuery(constraint)
                    .setCountry(countryCode)
                    .setSessionToken(AutocompleteSessionToken.newInstance())
                    .setTypesFilter(listOf("(cities)"))
                val autocompletePredictions = placesClient.findAutocompletePredictions(request.build())

                // This method is called on a background thread, so wait for the task here.
                try {
                    // Throws on failure, interruption or the 60-second timeout. The exception is
                    // only logged, and the isSuccessful check below then turns it into an empty
                    // list.
                    Tasks.await<FindAutocompletePredictionsResponse>(autocompletePredictions, TIMEOUT, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    Timber.e(e)
                }
                return autocompletePredictions.takeIf { it.isSuccessful }?.result?.autocompletePredictions
                    ?: emptyList<AutocompletePrediction>()
            }

            private fun isStartOfPostcode(constraint: CharSequence): Boolean {
                // Looks at up to the first 4 characters. For "1012 AB" it sees "1012", all digits,
                // so no lookup is made; for "Amst" a lookup is made.
                val substring = constraint.subSequence(0, constraint.length.coerceAtMost(4)).toString()
                return TextUtils.isDigitsOnly(substring)
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                // Queries of 0 to 2 characters give FilterResults with count 0 and no API call.
                if (constraint != null && constraint.length > 2 && !isStartOfPostcode(constraint)) {
                    val constraintString = constraint.toString()
                    val cachedResult = resultCache[constraintString]
                    // Returns the very FilterResults object stored earlier, with no new request.
                    if (cachedResult != null) return cachedResult

                    // Retrieve the autocomplete results.
                    val predictions = getAutocomplete(constraintString)
                    filterResults.values = predictions
                    filterResults.count = predictions.size
                    // Empty answers are not stored, so the same query asks the API again next
                    // time.
                    if (predictions.isNotEmpty()) resultCache[constraintString] = filterResults
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // With zero results the previous predictions stay in the list, and only an
                // invalidation is sent.
                if (results != null && results.count > 0) {
                    // The API returned at least one result, update the data.
                    this@PlacesAutocompleteAdapter.results.clear()
                    // Elements that are not predictions are skipped, so the list may hold fewer
                    // items than count.
                    if (results.values is List<*>) {
                        (results.values as List<*>).asSequence().mapNotNull { it as? AutocompletePrediction }
                            .forEach { this@PlacesAutocompleteAdapter.results.add(it) }
                    }
                    notifyDataSetChanged()
                } else {
                    // The API did not return any results, invalidate the data set.
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    companion object {
        /**
         * In seconds, as passed to Tasks.await.
         */
        private const val TIMEOUT = 60L
        private val characterStyle = StyleSpan(Typeface.NORMAL)
    }

    init {
        // Init runs after the property declarations, so both vals are assigned here before any
        // filtering starts.
        countryCode = context.getString(AppResourceIds.string.localeCountry)
        results = ArrayList()
    }
}
