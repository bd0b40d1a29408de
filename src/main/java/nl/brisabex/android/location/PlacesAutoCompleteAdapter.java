/*
 * Gives an AutoCompleteTextView city suggestions from the Google Places API, limited to the
 * country in the app's localeCountry resource. The Filter returned by getFilter runs
 * performFiltering on a worker thread, which calls getAutocomplete and blocks on the Places task.
 * publishResults then copies the predictions into resultList on the main thread. getCount, getItem
 * and getPrediction all read resultList rather than the ArrayAdapter's own storage. Results are
 * kept per query text in a cache owned by each Filter instance.
 */
package nl.brisabex.android.location;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.evtetec.android.core.utils.MaxSizeHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import nl.brisabex.android.R;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    /**
     * Seconds that getAutocomplete blocks waiting for the Places task before giving up.
     */
    public static final int TIMEOUT = 60;
    public static final CharacterStyle characterStyle = new StyleSpan(Typeface.NORMAL);

    /**
     * Predictions shown in the dropdown. Only publishResults replaces them, so each read sees the
     * last published non-empty set.
     */
    private final ArrayList<AutocompletePrediction> resultList = new ArrayList<>();

    private final String country;
    private final PlacesClient placesClient;

    public PlacesAutoCompleteAdapter(Context context, PlacesClient placesClient, int textViewResourceId) {
        super(context, textViewResourceId);
        this.placesClient = placesClient;
        this.country = context.getResources().getString(R.string.localeCountry);
    }

    /**
     * Blocks the calling thread until the Places request finishes or TIMEOUT passes. Returns the
     * predictions, or null on failure, timeout or interrupt. Each call uses a new session token.
     */
    private List<AutocompletePrediction> getAutocomplete(CharSequence constraint) {

        FindAutocompletePredictionsRequest.Builder acRequest = FindAutocompletePredictionsRequest.builder()
                .setQuery(constraint.toString())
                .setCountry(country)
                .setSessionToken(AutocompleteSessionToken.newInstance())
                .setTypeFilter(TypeFilter.CITIES); // get only results of google type::cities

        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(acRequest.build());

        try {
            Tasks.await(task, TIMEOUT, TimeUnit.SECONDS);
        } catch (ExecutionException | TimeoutException e) {
            // Nothing to do here. Just return nothing.
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code higher up can see it. The task is then not
            // successful, so the method returns null.
            Thread.currentThread().interrupt();
        }

        // A task still running after the timeout, or one that failed, yields null.
        if (task.isSuccessful() && task.getResult() != null) {
            return task.getResult().getAutocompletePredictions();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Counts resultList, not the superclass list, which this adapter never fills.
        return resultList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            // Maps query text to the FilterResults built for it. It lives inside this Filter, so
            // each getFilter call starts with an empty cache.
            private MaxSizeHashMap<String, FilterResults> resultCache = new MaxSizeHashMap<>(42);

            // True when the first up to four characters are all digits. "1234AB" checks "1234" and
            // is true, while "12a" is false.
            private boolean isStartOfPostcode(CharSequence constraint) {
                CharSequence firstCheckNumbers = constraint.subSequence(0, Math.min(4, constraint.length()));
                return TextUtils.isDigitsOnly(firstCheckNumbers);
            }
            /**
             * Manual Filtering on Worker Thread
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Queries shorter than three characters, or starting like a postcode, return empty
                // results with count 0, so publishResults leaves the list unchanged and
                // invalidates.
                if (constraint != null && constraint.length()>2 && !isStartOfPostcode(constraint)) { //prevent partial postcode requests
                    List<AutocompletePrediction> retrievedPredictions;
                    if (resultCache.containsKey(constraint.toString())){
                        // Retrieve the autocomplete results. From cache
                        FilterResults cachedFilterResults = resultCache.get(constraint.toString());
                        resultCache.put(constraint.toString(), cachedFilterResults);
                        return cachedFilterResults;
                    } else {
                        // Retrieve the autocomplete results. From Places API
                        retrievedPredictions = getAutocomplete(constraint);
                        // A failed or timed-out lookup returns the empty results and is not
                        // cached, so the same text is queried again next time.
                        if (retrievedPredictions==null) {
                            return filterResults;
                        }
                    }

                    // Assign the data to the FilterResults
                    filterResults.values = retrievedPredictions;
                    filterResults.count = retrievedPredictions.size();

                    // Only successful lookups are stored, including ones with zero predictions.
                    resultCache.put(constraint.toString(), filterResults);
                }
                return filterResults;
            }

            /**
             * Publish results on the Main Thread
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Empty or null results keep the previous resultList and only invalidate the data
                // set.
                if (results != null && results.count > 0) {
                    resultList.clear();
                    resultList.addAll((List<AutocompletePrediction>)results.values);

                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Returns null for a position at or past the end of resultList.
     */
    public AutocompletePrediction getPrediction(int position) {
        if (position < getCount()) {
            return resultList.get(position);
        }
        return null;
    }

    @Override
    public String getItem(int position) {
        // Returns the prediction's primary text as a plain string for display in the dropdown.
        return resultList.get(position).getPrimaryText(characterStyle).toString();
    }

}
