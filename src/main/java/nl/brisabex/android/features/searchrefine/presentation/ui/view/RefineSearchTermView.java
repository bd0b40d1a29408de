/*
 * Sets up the refine-search panel: a search-term field with keyword suggestions for the current
 * category, a title-and-description checkbox and a clear button. init must run first, because it
 * stores the session's search params, and the other methods read them later. Picking a suggestion,
 * pressing the keyboard's search action and tapping clear all go through newSearchTermSelected.
 * That method either rejects an empty term when no category or user id narrows the search, or
 * hands the term to the listener. The listener is the fragment if there is one, otherwise the
 * activity.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.MpCrashAnalytics;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.features.searchrefine.domain.listener.RefineSearchTermListener;

import org.koin.java.KoinJavaComponent;

public class RefineSearchTermView {
    /**
     * Assigned in init and null until then, so categorySelected, userIdSpecified and
     * newSearchTermSelected must not be called before init.
     */
    private SearchParams searchParams;

    private boolean categorySelected() {
        // Any id above zero counts as a chosen category; zero or a negative id means none.
        return searchParams.getMostDetailedCategoryId() > 0;
    }

    private boolean userIdSpecified() {
        return !TextUtils.isEmpty(searchParams.getUserId());
    }

    /**
     * Try the fragment for the listener, otherwise use the given activity.
     */
    protected RefineSearchTermListener getListener(FragmentActivity fragmentActivity, Fragment fragment) {
        // A non-null fragment is always chosen over the activity. The cast throws
        // ClassCastException if the chosen object does not implement RefineSearchTermListener, and
        // the result is null only when both arguments are null.
        return (RefineSearchTermListener) (fragment != null ? fragment : fragmentActivity);
    }

    public void init(final FragmentActivity fragmentActivity, final Fragment fragment, ViewGroup rootView, SearchSession searchSession) {
        searchParams = searchSession.searchParams;

        // Search term
        final AutoCompleteTextView searchTermView = rootView.findViewById(R.id.searchTermSuggestionsText);
        // The adapter keeps the category id it is given here, so suggestions keep using that
        // category until init runs again.
        searchTermView.setAdapter(new SearchTermSuggestionsAdapter(fragmentActivity, searchSession.searchParams.getMostDetailedCategoryId()));
        searchTermView.setText(searchParams.getSearchTerm());

        // The TextView of the clicked dropdown row is passed, so the term applied is that row's
        // text.
        searchTermView.setOnItemClickListener((parent, clickedView, position, id) -> newSearchTermSelected((TextView) clickedView, fragmentActivity, fragment));

        searchTermView.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                newSearchTermSelected(textView, fragmentActivity, fragment);
            }
            // Returning false leaves the action unconsumed, so the default editor-action handling
            // still runs after the search term is applied.
            return false;
        });

        searchTermView.clearFocus();

        // Title and description checkbox
        final View titleDescriptionCheckBoxLayout = rootView.findViewById(R.id.titleDescriptionSearchCheck);
        // The checkbox is hidden in browse mode and shown for every other search.
        titleDescriptionCheckBoxLayout.setVisibility(searchParams.isBrowse() ? View.GONE : View.VISIBLE);
        CheckBox titleAndDescriptionCheckBox = titleDescriptionCheckBoxLayout.findViewById(R.id.titleDescriptionSearchCheck);
        // Removing the listener before setChecked stops the restored state from sending an
        // analytics event and calling titleAndDescriptionSelected as if the user had ticked it.
        titleAndDescriptionCheckBox.setOnCheckedChangeListener(null);
        titleAndDescriptionCheckBox.setChecked(searchParams.isSearchOnTitleAndDescription());
        titleAndDescriptionCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            final RefineSearchTermListener refineSearchTermListener = getListener(fragmentActivity, fragment);
            if (null != refineSearchTermListener) {
                AnalyticsTracker analyticsTracker = KoinJavaComponent.get(AnalyticsTracker.class);
                analyticsTracker.sendEvent(GAEventCategory.LR_SEARCH, "SearchTitleAndDescriptionSelected", String.valueOf(isChecked));
                refineSearchTermListener.titleAndDescriptionSelected(isChecked);
            }
        });

        // Search term clear button
        final View clearSearchTermButton = rootView.findViewById(R.id.clearSearchTerm);
        // Shown only when there is a term to clear and clearing it would still be allowed. For
        // example, term "bike" with category 0 and no user id hides the button, because
        // newSearchTermSelected would reject the empty term.
        boolean isClearSearchTermVisible = !TextUtils.isEmpty(searchParams.getSearchTerm()) && (categorySelected() || userIdSpecified());
        clearSearchTermButton.setVisibility(isClearSearchTermVisible ? View.VISIBLE : View.GONE);
        clearSearchTermButton.setOnClickListener(v -> {
            // The text is emptied first so that newSearchTermSelected reads "" and applies the
            // empty term as a change.
            searchTermView.setText("");
            newSearchTermSelected(searchTermView, fragmentActivity, fragment);
        });
    }

    protected void newSearchTermSelected(TextView searchTermEditText, FragmentActivity fragmentActivity, Fragment fragment) {
        String searchTerm = searchTermEditText.getText().toString();

        // An empty term is accepted only if a category or user id still narrows the search;
        // otherwise an info dialog is shown and nothing reaches the listener.
        if (!categorySelected() && !userIdSpecified() && TextUtils.isEmpty(searchTerm)) {
            InfoDialogFragment.showWithMessage(
                    0,
                    fragmentActivity.getString(R.string.searchTermCannotBeEmpty),
                    fragmentActivity
            );
            // Puts the last applied term back into the field so that the rejected empty text does
            // not stay visible.
            searchTermEditText.setText(searchParams.getSearchTerm());
        } else {
            final RefineSearchTermListener refineSearchTermListener = getListener(fragmentActivity, fragment);
            if (null != refineSearchTermListener) {
                refineSearchTermListener.searchTermChanged(searchTerm);
            }

            // Focus is cleared and the keyboard hidden only after a term is accepted; on rejection
            // the field keeps focus for another try.
            searchTermEditText.clearFocus();
            KeyboardUtils.hideSoftKeyboard(fragmentActivity, true);
        }
    }

    /**
     * The adapter does not use ArrayAdapter's own array, which stays empty. It serves its own
     * suggestions list, which the filter replaces on each run, and getCount and getItem read that
     * list.
     */
    private class SearchTermSuggestionsAdapter extends ArrayAdapter<String> implements Filterable {
        private final int mostDetailedCategoryId;
        private List<String> suggestions;

        public SearchTermSuggestionsAdapter(Context context, int mostDetailedCategoryId) {
            super(context, R.layout.suggestion_item, new String[]{});
            this.mostDetailedCategoryId = mostDetailedCategoryId;
            suggestions = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // The null check is needed because publishResults can store a null list: a filter run
            // with a null constraint leaves its values unset.
            return suggestions == null ? 0 : suggestions.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    if (constraint != null) {
                        String userInput = constraint.toString();
                        // Filter calls performFiltering on a worker thread, so this synchronous
                        // API call runs off the UI thread.
                        final ArrayList<String> suggestions = ApiProvider.getInstance().getMergedApi().getKeywordSuggestions(mostDetailedCategoryId, userInput).suggestions;
                        filterResults.values = suggestions;
                        filterResults.count = suggestions.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence contraint, FilterResults results) {
                    // The list is replaced from the results; it is null when the constraint was
                    // null.
                    suggestions = (List<String>) results.values;
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        // When there are no results the data set is invalidated rather than just
                        // changed.
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        @Override
        public String getItem(int position) {
            // A position past the current list, for example after a shorter result set has
            // arrived, is logged and turned into an empty string instead of throwing.
            if (position < suggestions.size()) {
                return suggestions.get(position);
            } else {
                MpCrashAnalytics.logException(new Exception("SearchTermSuggestionsAdapter.getItem"), "Refine search term getItem out of bounds. Returning empty string instead.");
                return "";
            }
        }
    }
}
