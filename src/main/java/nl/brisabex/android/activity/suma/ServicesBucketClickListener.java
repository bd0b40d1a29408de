/*
 * Callback through which the bucket list reports a tapped bucket; ServicesActivity implements it.
 */
package nl.brisabex.android.activity.suma;

import nl.brisabex.android.capi.json.CategoryBucket;

public interface ServicesBucketClickListener {
	void handleClickFor(CategoryBucket bucket);
}
