/*
 * Checks whether a word of the current search term matches an attribute value or a category that
 * is already in the results. If it does, it shows a long snackbar offering to turn that word into
 * a filter. Accepting the offer deletes the old recent-search entry, removes the matched text from
 * the term, and passes the attribute value or category to SearchController with the same result
 * set id. Analytics events record both the offer and the acceptance. Each method returns true once
 * it has shown or scheduled one suggestion, and false when nothing matched.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.evtetec.android.core.ui.activity.MpFragmentActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchController;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.activity.search.SearchSession;
import nl.brisabex.android.capi.json.JsonSearchResult;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpCategoryCount;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class SearchRefinerWizard {

    /**
     * Scans every value of every attribute in the session, in order. The test is a
     * case-insensitive substring check, so the value "rood" also matches the term "roodkapje".
     * Only the first match is offered.
     */
    public static boolean findAttributes(@NonNull Activity activity, @NonNull final SearchSession currentSearchSession, final int resultSetId) {
        final String searchTerm = currentSearchSession.searchParams.getSearchTerm().toLowerCase();
        for (JsonSearchResult.SearchAttribute searchAttribute : currentSearchSession.attributes) {
            for (JsonSearchResult.SearchAttributeValue searchAttributeValue : searchAttribute.values) {
                if (searchTerm.contains(searchAttributeValue.name.toLowerCase())) {
                    Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.coordinator), MpApplication.getAppContext().getString(R.string.searchRefineAlternativeSearchOptionMessage, searchAttributeValue.name, searchAttribute.name), Snackbar.LENGTH_LONG);
                    snackbar.setAction(MpApplication.getAppContext().getString(R.string.yes), v -> {
                        // This runs while searchParams still holds the original term, because the
                        // next lines change that same object.
                        MpDataModel.getInstance().deleteRecentSearch(currentSearchSession.searchParams);

                        SearchParams mSearchParams = currentSearchSession.searchParams;
                        // The "(?i)" prefix makes the removal case-insensitive, and Pattern.quote
                        // keeps characters such as "." or "+" in the value literal. Every
                        // occurrence is removed, even inside longer words, so "roodkapje" minus
                        // "rood" leaves "kapje".
                        String searchParamsText = mSearchParams.getSearchTerm().replaceAll("(?i)" + Pattern.quote(searchAttributeValue.name), "").trim();
                        mSearchParams.setSearchTerm(searchParamsText);

                        ArrayList<JsonSearchResult.SearchAttributeValue> selectedValues = new ArrayList<>();
                        selectedValues.add(searchAttributeValue);

                        // The tapped value is passed as a one-element selection for this attribute
                        // id.
                        SearchController.getInstance().attributesSelected(searchAttribute.id, selectedValues, resultSetId, false);

                        MpAnalyticsTracker.trackEvent(SearchParams.getGaEventCategory(false, currentSearchSession), "RefineSuggestionAttributeSelected", searchAttributeValue.name + ":" + searchAttribute.name);
                    });
                    snackbar.setActionTextColor(Color.WHITE);
                    // Reaches into the Material snackbar's text view so that long messages wrap to
                    // up to four lines instead of being cut off. The instanceof check skips a
                    // missing or unexpected view.
                    View snackView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                    if ((snackView != null) && (snackView instanceof TextView)) {
                        ((TextView) snackView).setMaxLines(4);
                    }
                    snackbar.show();

                    MpAnalyticsTracker.trackEvent(SearchParams.getGaEventCategory(false, currentSearchSession), "RefineSuggestionAttribute", searchAttributeValue.name + ":" + searchAttribute.name);
                    // Returning here means at most one suggestion is offered per call.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Suggests a category only when none is selected yet, or when the selected one is top-level.
     * Each space-separated word of the term is compared, ignoring case, with the cached names of
     * the categories counted in the results, and the first equal pair wins.
     */
    public static boolean findCategory(@NonNull final MpFragmentActivity activity, @NonNull final SearchSession currentSearchSession, final int resultSetId) {
        // Ids of zero or below mean no category is selected, so no cache lookup is made.
        final MpCategory selectedCategory = currentSearchSession.searchParams.getMostDetailedCategoryId() <= 0 ? null : MpApplication.categoryCache.getCachedCategory(currentSearchSession.searchParams.getMostDetailedCategoryId());
        // A positive id that is missing from the cache gives null here, so no suggestion is made.
        if (currentSearchSession.searchParams.getMostDetailedCategoryId() <= 0 || (selectedCategory != null && selectedCategory.isL1())) {
            for (String searchTerm : TextUtils.split(currentSearchSession.searchParams.getSearchTerm(), " ")) {
                for (MpCategoryCount categoryCount : currentSearchSession.categories) {
                    final MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryCount.id);
                    if ((category != null) && (category.getName() != null) && category.getName().equalsIgnoreCase(searchTerm)) {
                        // The snackbar is posted to the main thread 800 ms later, but true is
                        // returned at once. The activity may have changed by then, so the view
                        // lookup is null-checked and any exception is logged instead of crashing
                        // the app.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            try {
                                View coordinatorLayout = activity.findViewById(R.id.coordinator);
                                if (coordinatorLayout != null) {
                                    String message;
                                    if (category.isL1()) {
                                        message = MpApplication.getAppContext().getString(R.string.searchRefineAlternativeSearchTopCategoryMessage, category.getName());
                                    } else {
                                        // For a subcategory the message also names its parent.
                                        message = MpApplication.getAppContext().getString(R.string.searchRefineAlternativeSearchSubCategoryMessage, category.getName(), category.getParentCategory().getName());
                                    }
                                    Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
                                    snackbar.setAction(MpApplication.getAppContext().getString(R.string.yes), v -> {
                                        MpDataModel.getInstance().deleteRecentSearch(currentSearchSession.searchParams);

                                        SearchParams mSearchParams = currentSearchSession.searchParams;
                                        // The token was taken from this same term. Only whole
                                        // words equal to it are removed, so "tuin tuinstoel"
                                        // minus "tuin" becomes "tuinstoel".
                                        String searchParamsText = mSearchParams.getSearchTerm().replaceAll("(?<=^| )" + Pattern.quote(searchTerm) + "(?= |$)", "").trim();

                                        mSearchParams.setSearchTerm(searchParamsText);
                                        boolean deselectLastAttribute = false;
                                        SearchController.getInstance().categorySelected(category, resultSetId, deselectLastAttribute);

                                        MpAnalyticsTracker.trackEvent(SearchParams.getGaEventCategory(false, currentSearchSession), "RefineSuggestionCategorySelected", category.getName());
                                    });
                                    snackbar.setActionTextColor(Color.WHITE);

                                    View snackView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                                    if ((snackView != null) && (snackView instanceof TextView)) {
                                        ((TextView) snackView).setMaxLines(4);
                                    }
                                    snackbar.show();
                                    MpAnalyticsTracker.trackEvent(SearchParams.getGaEventCategory(false, currentSearchSession), "RefineSuggestionCategory", category.getName());
                                }
                            } catch (Exception e) {
                                MpCrashAnalytics.logException(e, "Refine suggestion crashed");
                            }
                        }, 800);
                        // True here means a suggestion was scheduled, not that it has been shown
                        // yet.
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
