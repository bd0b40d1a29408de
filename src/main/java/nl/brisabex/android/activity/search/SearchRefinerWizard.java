/*
 * Suggests narrower searches by matching the search term against the result's attribute values or
 * category names, then offering a Snackbar with a yes action. Each method stops at the first match
 * and offers at most one suggestion per call. Accepting a suggestion deletes the current search
 * from recent searches and strips the matched text from the session's search term. It then passes
 * the attribute or category to SearchController with the given session id. Analytics events are
 * tracked both when a suggestion is shown and when it is accepted.
 */
package nl.brisabex.android.activity.search;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.capi.json.JsonSearchResult;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpCategoryCount;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class SearchRefinerWizard {
    /**
     * Passed as the Snackbar duration, where positive values are read as milliseconds, so a
     * suggestion stays about ten seconds unless dismissed.
     */
    public static final int SNACKBAR_TIMEOUT = 10000;

    /**
     * If an attribute value of the search result matches the search-term, present a Snackbar with a hint to refine the current search
     *
     * @param currentSession the current session that is to be checked
     * @return true if an attribute value is found
     */
    public static boolean findAttributes(Activity activity, final SearchSession currentSession, final int searchSessionId) {
        // The term is lowercased once and each label below is lowercased too, so matching ignores
        // case. Because contains is a substring test, a label need not be a whole word of the
        // term.
        String text = currentSession.searchParams.getSearchTerm().toLowerCase();

        List<JsonSearchResult.SearchAttribute> list = currentSession.attributes;
        // Check if the label values fit the search term
        for (final JsonSearchResult.SearchAttribute attr : list) {
            List<JsonSearchResult.SearchAttributeValue> searchAttributeValues = attr.values;

            for (final JsonSearchResult.SearchAttributeValue value : searchAttributeValues) {
                String label = value.name.toLowerCase();
                // Example: term 'red bike' and value 'Red' match because 'red bike' contains
                // 'red'. Only the first match in attribute order is offered.
                if (text.contains(label)) {
                    // We have a match, show a snackbar

                    final Snackbar snack = Snackbar.make(activity.findViewById(R.id.coordinator),
                            MpApplication.getAppContext().getString(R.string.searchRefineAlternativeSearchOptionMessage,
                                    value.name, attr.name), SNACKBAR_TIMEOUT);
                    // On yes, every case-insensitive occurrence of the value name is removed from
                    // the term, quoted so any regex characters in it are literal. For example,
                    // 'Red bike' with value 'red' becomes 'bike' after the trim.
                    snack.setAction(MpApplication.getAppContext().getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Delete the "wrong" search
                            MpDataModel.getInstance().deleteRecentSearch(currentSession.searchParams);

                            // Remove the attribute portion
                            currentSession.searchParams.setSearchTerm(currentSession.searchParams.getSearchTerm().replaceAll("(?i)" + Pattern.quote(value.name), "").trim());

                            // Do the new search bells and whistles
                            ArrayList<JsonSearchResult.SearchAttributeValue> l = new ArrayList<>();
                            // The attribute selection is passed as a one-element list holding only
                            // the matched value.
                            l.add(value);

                            SearchController controller = SearchController.getInstance();
                            controller.attributesSelected(attr.id, l, searchSessionId, false);
                            MpAnalyticsTracker.trackEvent(SearchParams.getGaEventCategory(false, currentSession),
                                    "RefineSuggestionAttributeSelected",
                                    value.name + ":" + attr.name);
                        }
                    });
                    snack.setActionTextColor(Color.WHITE);
                    View snackbarView = snack.getView();
                    // Finds the Snackbar's own message view by id to raise its line limit, and
                    // skips that step if the view is missing or is not a TextView.
                    View textView = snackbarView.findViewById(R.id.snackbar_text);
                    if (textView != null && textView instanceof TextView) {
                        ((TextView) textView).setMaxLines(4);  // show multiple line
                    }
                    snack.show();
                    MpAnalyticsTracker.trackEvent(SearchParams.getGaEventCategory(false, currentSession), "RefineSuggestionAttribute",
                            value.name + ":" + attr.name);
                    // Returning inside the loops ends the scan, so later attributes and values are
                    // never checked.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * If a category of the search result matches a word of the search-term, present a Snackbar with a hint to refine the current search
     *
     * @param currentSession the current session that is to be checked
     * @return true if a category is found
     */
    public static boolean findCategory(final MpFragmentActivity activity, final SearchSession currentSession, final int searchSessionId) {
        // The cache is read only when a category id is set; a nonpositive id means no category and
        // leaves selectedCategory null.
        final MpCategory selectedCategory = currentSession.searchParams.getMostDetailedCategoryId() <= 0 ? null : MpApplication.categoryCache.getCachedCategory(currentSession.searchParams.getMostDetailedCategoryId());
        // Suggestions are made only when no category is chosen or the chosen one is top level. A
        // positive id whose category is not cached fails both tests, so the method returns false.
        if (currentSession.searchParams.getMostDetailedCategoryId() <= 0
                || (selectedCategory != null && selectedCategory.isL1())) {
            String text = currentSession.searchParams.getSearchTerm();
            // Splits on single spaces, so whole words are compared. Words form the outer loop, so
            // the earliest word in the term that names a result category wins.
            String[] words = TextUtils.split(text, " ");
            for (String word : words) {
                for (final MpCategoryCount cc : currentSession.categories) {
                    final MpCategory cachedCategory = MpApplication.categoryCache.getCachedCategory(cc.id);
                    // The name match ignores case, so typed 'Bikes' matches category 'bikes'.
                    // Categories missing from the cache, or without a name, are skipped.
                    if (cachedCategory != null && cachedCategory.getName() != null && (cachedCategory.getName().equalsIgnoreCase(word))) {
                        final String token = word;
                        // We have a match !!
                        // Delay the snackbar
                        Handler handler = new Handler();
                        // new Handler() binds to the calling thread's looper, so this needs a
                        // thread that has one. The snackbar is built 800 ms later, after this
                        // method has already returned.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs later on the looper, so any exception while building or
                                // showing the snackbar is logged here rather than reaching the
                                // caller.
                                try {
                                    final MpCategory category = cachedCategory;
                                    // Show a snackbar with a hint to change the category
                                    View coordinatorLayoutView = activity.findViewById(R.id.coordinator);
                                    // If the coordinator view cannot be found when the delay ends,
                                    // nothing is shown and nothing is tracked.
                                    if (coordinatorLayoutView != null) {
                                        // A top-level category gets a message with just its name;
                                        // any other category also names its parent.
                                        final Snackbar snack = Snackbar.make(coordinatorLayoutView,
                                                category.isL1()
                                                        ? MpApplication.getAppContext().getString(R.string.searchRefineAlternativeSearchTopCategoryMessage, category.getName())
                                                        : MpApplication.getAppContext().getString(R.string.searchRefineAlternativeSearchSubCategoryMessage, category.getName(), category.getParentCategory().getName()),
                                                SNACKBAR_TIMEOUT);
                                        // Unlike the attribute case, this removes only whole
                                        // words equal to the exact word typed, case-sensitive.
                                        snack.setAction(MpApplication.getAppContext().getString(R.string.yes), new View.OnClickListener() {
                                            // On yes, a term of 'red Bikes' with token 'Bikes'
                                            // becomes 'red' after the trim, and then the category
                                            // search runs for the same session id.
                                            @Override
                                            public void onClick(View v) {
                                                // Delete the "wrong" search
                                                MpDataModel.getInstance().deleteRecentSearch(currentSession.searchParams);

                                                // Remove the category portion
                                                currentSession.searchParams.setSearchTerm(currentSession.searchParams.getSearchTerm().replaceAll("(?<=^| )" + Pattern.quote(token) + "(?= |$)", "").trim());

                                                SearchController controller = SearchController.getInstance();
                                                controller.categorySelected(cachedCategory, searchSessionId, false);
                                                MpAnalyticsTracker.trackEvent(SearchParams.getGaEventCategory(false, currentSession), "RefineSuggestionCategorySelected", cachedCategory.getName());
                                            }
                                        });
                                        snack.setActionTextColor(Color.WHITE);
                                        View snackbarView = snack.getView();
                                        View textView = snackbarView.findViewById(R.id.snackbar_text);
                                        if (textView != null && textView instanceof TextView) {
                                            ((TextView) textView).setMaxLines(4);  // show multiple line
                                        }
                                        snack.show();
                                        MpAnalyticsTracker.trackEvent(SearchParams.getGaEventCategory(false, currentSession), "RefineSuggestionCategory", category.getName());
                                    }
                                } catch (Exception e) {
                                    MpCrashAnalytics.logException(e, "Refine suggestion crashed");
                                }
                            }
                        }, 800);
                        // True means a match was found and a suggestion was scheduled, not that a
                        // snackbar was actually shown.
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
