package nl.brisabex.android.features.search.filter.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;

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
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Contains refiner logic that goes through the search results and
 * tries to refine a search.
 */
public class SearchRefinerWizard {

    /**
     * Tries to find one of the found attributes in the search term. This attribute can also be a brand name.
     *
     * For example: "iPhone 5 telefoon Apple" will try to find the attribute "Apple" in the found search
     * refiners list an show an snackbar suggesting to refine the search on this attribute so that
     * the new search will be "iPhone 5 telefoon"
     *
     * @param activity to display the snackbar in
     * @param currentSession currently opened session
     * @param searchSessionId id of the current search session
     * @return true when a refine attribute is found.
     */
    public static boolean findAttributes(@NonNull Activity activity, @NonNull final SearchSession currentSession, final int searchSessionId) {

        //Check if any attribute is in the search terms
        String searchSessionString = currentSession.searchParams.getSearchTerm().toLowerCase();

        //Loop over all available search attributes from the search result
        for(final JsonSearchResult.SearchAttribute searchAttribute : currentSession.attributes) {

            //Loop over all available search attribute values
            for(final JsonSearchResult.SearchAttributeValue searchAttributeValue : searchAttribute.values) {

                //If it occurs in the search term
                if(searchSessionString.contains(searchAttributeValue.name.toLowerCase())) {

                    // --- Create snackbar ---
                    String refineText = MpApplication.getAppContext().getString(R.string.searchRefineAlternativeSearchOptionMessage, searchAttributeValue.name, searchAttribute.name);
                    // The coordinator view is looked up and the snackbar built right away, with no
                    // delay, unlike findCategory.
                    final Snackbar refineSnackbar = Snackbar.make(activity.findViewById(R.id.coordinator), refineText, Snackbar.LENGTH_LONG);
                    // Tapping "yes" removes the matched value from the term and applies it as an
                    // attribute filter instead. The recent search is deleted first, while the
                    // shared params object still holds the old term.
                    refineSnackbar.setAction(MpApplication.getAppContext().getString(R.string.yes), v -> {
                        // Delete the old search from the recents
                        MpDataModel.getInstance().deleteRecentSearch(currentSession.searchParams);

                        // Remove name from the search term
                        currentSession.searchParams.setSearchTerm(currentSession.searchParams.getSearchTerm().replaceAll("(?i)" + Pattern.quote(searchAttributeValue.name), "").trim());

                        // attributesSelected takes a list, so the single matched value is wrapped
                        // in one.
                        final ArrayList<JsonSearchResult.SearchAttributeValue> searchAttributesValues = new ArrayList<>();
                        searchAttributesValues.add(searchAttributeValue);

                        SearchController.getInstance().attributesSelected(searchAttribute.id, searchAttributesValues, searchSessionId, false);

                        // Tracked after the selection, labelled "value:attribute", e.g.
                        // "Apple:Merk".
                        MpAnalyticsTracker.trackEvent(
                                SearchParams.getGaEventCategory(false, currentSession),
                                "RefineSuggestionAttributeSelected",
                                searchAttributeValue.name + ":" + searchAttribute.name);
                    });
                    refineSnackbar.setActionTextColor(Color.WHITE);

                    // Allows up to 4 lines so a message with both names is not cut short. This is
                    // skipped when the view is absent or is not a TextView.
                    final View snackbarTextView = refineSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                    if(snackbarTextView != null && snackbarTextView instanceof TextView) {
                        ((TextView)snackbarTextView).setMaxLines(4);
                    }

                    refineSnackbar.show();

                    // - Track event -
                    MpAnalyticsTracker.trackEvent(
                            SearchParams.getGaEventCategory(false, currentSession),
                            "RefineSuggestionAttribute",
                            searchAttributeValue.name + ":" + searchAttribute.name);
                    // Only the first match is offered, in attribute then value order. Matching is
                    // by substring, so a value inside a longer word also counts.
                    return true;
                }
            }
        }
        // No value occurs in the term. This includes a session without attributes.
        return false;
    }

    /**
     * Tries to find a category name in the search term.
     *
     * For example: "iPhone 5 telefoon Apple" will try to find the category+attribute "telefoon"
     * in the cache and search suggest to refine the search to be more accurate in category so that
     * the new search will be "iPhone 5 Apple" and category "Telecommunicatie"
     *
     * @param activity to display the snackbar in
     * @param searchSessionId id of the current search session
     * @return true when a possible category is found in the search term
     */
    public static boolean findCategory(@NonNull final MpFragmentActivity activity, @NonNull final SearchSession currentSession, final int searchSessionId) {

        //Refine category failure, when already on a deep category level
        final MpCategory selectedCategory = currentSession.searchParams.getMostDetailedCategoryId() > 0 ? MpApplication.categoryCache.getCachedCategory(currentSession.searchParams.getMostDetailedCategoryId()) : null;
        if(currentSession.searchParams.getMostDetailedCategoryId() > 0 && (selectedCategory == null || !selectedCategory.isL1())) {
            // A suggestion is only offered when no category is selected (id <= 0) or the selected
            // one is top level. A selected category that is not in the cache gets no suggestion.
            return false;
        }

        // An empty term gives no words, so the method returns false.
        String[] searchWords = TextUtils.split(currentSession.searchParams.getSearchTerm(), " ");

        // Words are tried in term order and categories in result order, and the first pair matched
        // wins. Unlike attributes, a category must equal a whole word, ignoring case.
        for(final String term : searchWords) {
            for(final MpCategoryCount categoryCount : currentSession.categories) {
                MpCategory category = MpApplication.categoryCache.getCachedCategory(categoryCount.id);

                //Find the category name and try to find it in the current search term
                if(category != null && category.getName() != null) {
                    if(category.getName().equalsIgnoreCase(term)) {

                        // Named copy captured by the delayed lambda below.
                        final MpCategory cachedCategory = category;

                        //Show the snackbar with some delay
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {

                            // This runs 800 ms later, when the activity may have lost its views. A
                            // missing coordinator skips the snackbar silently, and any exception
                            // is logged rather than thrown on the main thread.
                            try {
                                // --- Create snackbar ---
                                View coordinatorView = activity.findViewById(R.id.coordinator);
                                if (coordinatorView != null) {

                                    // For a sub category the message also names its parent.
                                    String refineText = cachedCategory.isL1() ?
                                                        MpApplication.getAppContext().getString(R.string.searchRefineAlternativeSearchTopCategoryMessage, cachedCategory.getName())
                                                        :
                                                        MpApplication.getAppContext().getString(R.string.searchRefineAlternativeSearchSubCategoryMessage, cachedCategory.getName(), cachedCategory.getParentCategory().getName());

                                    final Snackbar refineSnackbar = Snackbar.make(coordinatorView, refineText, Snackbar.LENGTH_LONG);
                                    refineSnackbar.setAction(MpApplication.getAppContext().getString(R.string.yes), v -> {
                                        // Delete the old search from the recents
                                        MpDataModel.getInstance().deleteRecentSearch(currentSession.searchParams);

                                        // Remove name from the search term
                                        currentSession.searchParams.setSearchTerm(currentSession.searchParams.getSearchTerm().replaceAll("(?<=^| )" + Pattern.quote(term) + "(?= |$)", "").trim());

                                        SearchController.getInstance().categorySelected(cachedCategory, searchSessionId, false);

                                        MpAnalyticsTracker.trackEvent(
                                                SearchParams.getGaEventCategory(false, currentSession),
                                                "RefineSuggestionCategorySelected",
                                                cachedCategory.getName());
                                    });
                                    refineSnackbar.setActionTextColor(Color.WHITE);

                                    // Limit the number of lines
                                    final View snackbarTextView = refineSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                                    if (snackbarTextView != null && snackbarTextView instanceof TextView) {
                                        ((TextView) snackbarTextView).setMaxLines(4);
                                    }

                                    refineSnackbar.show();

                                    // - Track event -
                                    MpAnalyticsTracker.trackEvent(
                                            SearchParams.getGaEventCategory(false, currentSession),
                                            "RefineSuggestionCategory",
                                            cachedCategory.getName());
                                }
                            }
                            catch (Exception e) {
                                MpCrashAnalytics.logException(e, "Refine suggestion crashed");
                            }

                        }, 800);
                        // True as soon as the snackbar is scheduled, even though it may never
                        // appear.
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
