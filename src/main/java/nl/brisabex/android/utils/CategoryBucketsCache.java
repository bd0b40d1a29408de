/*
 * Keeps an in-memory map from category id to bucket list, where a key mapped to null is a
 * placeholder for a request that has been started. getBucketsForCategoryInBackground returns
 * whatever is stored when the key exists, placeholder included. Otherwise it stores a placeholder
 * and calls the API, discards the call's return value, and returns null. Stored lists are read
 * later through getBuckets after setBucketDataForCategory has put them in. On failure,
 * handleUpdateErrorFor drops only a placeholder, so the next request tries again.
 */
package nl.brisabex.android.utils;

import timber.log.Timber;

import nl.brisabex.android.capi.CapiException;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.capi.json.CategoryBucket;

public class CategoryBucketsCache {
    private SparseArray<ArrayList<CategoryBucket>> categoryBuckets = new SparseArray<>();

    public void setBucketDataForCategory(ArrayList<CategoryBucket> data, int categoryId) {
        categoryBuckets.put(categoryId, data);
    }

    public List<CategoryBucket> getBucketsForCategoryInBackground(Integer categoryId) {
        List<CategoryBucket> buckets = null;
        // indexOfKey tells a key mapped to null (the placeholder) apart from a missing key; get
        // alone would return null for both.
        if (categoryBuckets.indexOfKey(categoryId) >= 0) {
            buckets = categoryBuckets.get(categoryId);

        } else {
            // Storing the placeholder first makes a repeat request for the same id return null
            // without calling the API again. It also means getCurrentEtag below always finds null
            // here and passes a null etag.
            categoryBuckets.put(categoryId, null);
            try {
                ApiProvider
                    .getInstance()
                    .getCapiEndpoint()
                    .getBucketsForCategory(categoryId, getCurrentEtag(categoryId));
            } catch (CapiException e) {
                Timber.e(e, "getBucketsForCategory");
                handleUpdateErrorFor(categoryId);
            }
        }
        return buckets;
    }

    /**
     * The first bucket's etag stands for the whole list; a null or empty list gives null.
     */
    private String getCurrentEtag(int categoryId) {
        List<CategoryBucket> catBuckets = categoryBuckets.get(categoryId);
        if (catBuckets != null && catBuckets.size() > 0) {
            return catBuckets.get(0).etag;
        }
        return null;
    }

    private void removeCachedBucketForCategory(int categoryId) {
        categoryBuckets.remove(categoryId);
    }

    /**
     * A stored list is kept when a refresh fails; only a null placeholder, or a key that is
     * already absent, is removed.
     */
    public void handleUpdateErrorFor(int categoryId) {
        if (categoryBuckets.get(categoryId) == null) {
            // remove current placeholder
            removeCachedBucketForCategory(categoryId);
        }
    }

    public ArrayList<CategoryBucket> getBuckets(Integer categoryId) {
        return categoryBuckets.get(categoryId);
    }
}
