/*
 * Wires the search-term section of the refine screen: an autocomplete field fed by keyword
 * suggestions from the merged API, a title-and-description checkbox and a clear button. init must
 * run first, since it stores the SearchParams that categorySelected, userIdSpecified and
 * newSearchTermSelected read. Changes are reported to a RefineSearchTermListener, taken from the
 * fragment when one is given and otherwise from the activity. The clear button and
 * newSearchTermSelected share one rule: an empty term is allowed only when a category or a user id
 * narrows the search.
 */
package nl.brisabex.android.features.search.filter.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.utils.KeyboardUtils;
import com.evtetec.android.tracking.GAEventCategory;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.features.search.filter.listener.RefineSearchTermListener;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class RefineSearchTermView {
    /**
     * Set by init; null until then.
     */
    private SearchParams searchParams;

    /**
     * @return true if a category is selected
     */
    private boolean categorySelected() {
        // An id of zero or below counts as no category.
        return searchParams.getMostDetailedCategoryId() > 0;
    }

    /**
     * @return true if a user id is specified
     */
    private boolean userIdSpecified() {
        return !TextUtils.isEmpty(searchParams.getUserId());
    }

    /**
     * @return the fragment if given, otherwise the activity, as RefineSearchTermListener
     */
    @Nullable
    protected RefineSearchTermListener getListener(FragmentActivity activity, Fragment fragment) {
        return (RefineSearchTermListener) (fragment != null ? fragment : activity);
    }

    public void init(final FragmentActivity activity, final Fragment fragment, final ViewGroup searchTermContainer, final SearchSession searchSession) {
        searchParams = searchSession.searchParams;
        final AutoCompleteTextView textInput = searchTermContainer.findViewById(R.id.searchTermSuggestionsText);
        // The adapter captures the category id at this moment, so suggestions stay scoped to it
        // until init runs again.
        textInput.setAdapter(new SearchTermSuggestionsAdapter(activity, searchSession.searchParams.getMostDetailedCategoryId()));

        textInput.setText(searchParams.getSearchTerm());
        // For a picked suggestion, the term is read from the clicked item view's text.
        textInput.setOnItemClickListener((parent, view, position, id)
                -> newSearchTermSelected((TextView) view, activity, fragment));
        textInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                newSearchTermSelected(v, activity, fragment);
            }
            // Returning false leaves the event unconsumed, so the default editor action still
            // runs.
            return false;
        });
        textInput.clearFocus();

        // Title & description checkbox
        int id = R.id.titleDescriptionSearchCheck;
        View checkbox = searchTermContainer.findViewById(id);
        // The checkbox row is hidden while the search params report browse mode.
        checkbox.setVisibility(searchParams.isBrowse() ? View.GONE : View.VISIBLE);
        // View.findViewById returns the view itself when its own id matches, so this yields the
        // same view as checkbox.
        CheckBox titleDescriptionSearchCheck = checkbox.findViewById(id);
        // Detaching the listener before setChecked stops the restored state from being tracked and
        // reported as a user change.
        titleDescriptionSearchCheck.setOnCheckedChangeListener(null);
        titleDescriptionSearchCheck.setChecked(searchParams.isSearchOnTitleAndDescription());
        titleDescriptionSearchCheck.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            RefineSearchTermListener listener = getListener(activity, fragment);
            if (listener != null) {
                MpAnalyticsTracker.trackEvent(GAEventCategory.LR_SEARCH,"SearchTitleAndDescriptionSelected", String.valueOf(isChecked));
                listener.titleAndDescriptionSelected(isChecked);
            }
        });

        //Clear 'Search term' button
        View clearSearchTermView = searchTermContainer.findViewById(R.id.clearSearchTerm);
        // The button appears only when clearing leads to a valid state: a non-empty term plus a
        // category or user id, so the resulting empty term passes the check in
        // newSearchTermSelected. For example, term "bike" with category 0 and no user id keeps the
        // button hidden.
        boolean enableClearSearchTerm = !TextUtils.isEmpty(searchParams.getSearchTerm()) && (categorySelected() || userIdSpecified());
        clearSearchTermView.setVisibility(enableClearSearchTerm ? View.VISIBLE : View.GONE);
        clearSearchTermView.setOnClickListener(v -> {
            textInput.setText("");
            newSearchTermSelected(textInput, activity, fragment);
        });
    }

    /**
     * Passes a newly selected search term to the listener, or shows a dialog when the term may not be empty.
     */
    protected void newSearchTermSelected(TextView v, FragmentActivity activity, Fragment fragment) {
        String term = v.getText().toString();

        // For example, category 0, no user id and an empty field show the dialog, and the previous
        // term is put back into the field, so no search starts.
        if (!categorySelected() && !userIdSpecified() && TextUtils.isEmpty(term)) {
            InfoDialogFragment.showWithMessage(0, activity.getString(R.string.searchTermCannotBeEmpty), activity);
            v.setText(searchParams.getSearchTerm());
        } else {
            // Now we can actually set the new search term and launch a search.
            RefineSearchTermListener listener = getListener(activity, fragment);
            if (listener != null) {
                // A null listener still lets the focus and keyboard be cleared below.
                listener.searchTermChanged(term);
            }

            // they already typed, so let's hide the soft keyboard now
            v.clearFocus();
            KeyboardUtils.hideSoftKeyboard(activity, true);
        }
    }

    /**
     * Serves suggestion strings from its own suggestions list rather than the ArrayAdapter's
     * backing array, which stays empty; getCount and getItem read that list, and the filter
     * replaces it.
     */
    private class SearchTermSuggestionsAdapter extends ArrayAdapter<String> implements Filterable {
        private List<String> suggestions;
        private final int mostDetailedCategoryId;

        public SearchTermSuggestionsAdapter(@NonNull Context context, int mostDetailedCategoryId) {
            super(context, R.layout.suggestion_item, new String[0]);
            this.mostDetailedCategoryId = mostDetailedCategoryId;
            suggestions = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // A null list, which publishResults stores when no constraint was given, counts as
            // zero rows.
            return suggestions == null ? 0 : suggestions.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        String searchTerm = constraint.toString();

                        ArrayList<String> found = ApiProvider.getInstance().getMergedApi()
                                .getLrpKeywordSuggestions(mostDetailedCategoryId, searchTerm, "refine").suggestions;
                        filterResults.values = found;
                        filterResults.count = found.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread; a zero count reports the data as invalidated rather
                    // than changed.
                    suggestions = (List<String>) results.values;
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        @Nullable
        @Override
        public String getItem(int position) {
            // An out-of-range position logs a CapiException to crash analytics and returns an
            // empty string instead of throwing.
            if (position < suggestions.size()) {
                return suggestions.get(position);
            } else {
                MpCrashAnalytics.logException(new CapiException("Fake exception", "SearchTermSuggestionsAdapter.getItem"), "Refine search term getItem out of bounds. Returning empty string instead.");
                return "";
            }
        }
    }

}
