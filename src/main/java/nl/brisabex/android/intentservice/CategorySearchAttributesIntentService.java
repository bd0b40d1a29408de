/*
 * Loads the search attributes for one category by running a search with listings turned off and
 * keeping the histogram attributes from the result. The list is published in the static
 * lastRetreivedAttributes. A local broadcast with action SEARCH_ATTRIBUTE_RESP then tells
 * receivers, through the SUCCESS flag and the category id, that they can read it. isInProgress
 * reports whether a request is running.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.JsonAds;
import nl.brisabex.android.capi.json.JsonSearchResult;

public class CategorySearchAttributesIntentService extends IntentService {

    public static final String CATEGORY_ID = "category";
    public static final String SEARCH_ATTRIBUTE_RESP = "nl.brisabex.android.intent.action.SEARCH_ATTRIBUTES_RECEIVED";

    /**
     * Shared with readers on other threads; it is null while a request runs and after a failure,
     * so readers should check SUCCESS first.
     */
    public static List<JsonSearchResult.SearchAttribute> lastRetreivedAttributes;

    private static boolean inProgress = false;

	public CategorySearchAttributesIntentService() {
		super(CategorySearchAttributesIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		int categoryId = intent.getIntExtra(CATEGORY_ID, 0);
        final Intent resp = new Intent();

        try {
            inProgress = true;
            // Cleared first so that no reader picks up another category's attributes while this
            // request runs.
            lastRetreivedAttributes = null;

            // empty search with only a category set, we only need the attributes
            SearchParams dummySearchParams = new SearchParams();
            dummySearchParams.setShowListings(false);
            // The category object comes from the application's category cache, looked up by id.
            dummySearchParams.setCategory(MpApplication.categoryCache.getCachedCategory(categoryId));

            JsonAds jsonAds = MpApplication.getInstance().getApi().searchAds(dummySearchParams, true, true);
            lastRetreivedAttributes = jsonAds.histograms.attributes;

            // fire correct response action
            resp.putExtra("SUCCESS", true);
        } catch (CapiException e) {
            lastRetreivedAttributes = null;
            resp.putExtra("SUCCESS", false);
        }

        resp.setAction(SEARCH_ATTRIBUTE_RESP);
        resp.putExtra(CATEGORY_ID, categoryId);
        resp.addCategory(Intent.CATEGORY_DEFAULT);
        // Cleared before sending, so a receiver that checks isInProgress sees the request as
        // finished.
        inProgress = false;
        LocalBroadcastManager.getInstance(CategorySearchAttributesIntentService.this).sendBroadcast(resp);
	}

	public static boolean isInProgress() {
		return inProgress;
	}
}
