/*
 * Serializable JSON wrapper for a list of category buckets with an optional category id.
 */
package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryBucketsWrapper implements Serializable {
    public ArrayList<CategoryBucket> buckets;
    public Integer categoryId;
}
