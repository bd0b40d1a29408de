/*
 * Fetches the bucket list for one category from the API, passing an etag, and updates the shared
 * buckets cache taken from MpDataModel. A null list from the API leaves the cache untouched and
 * posts nothing. Results and errors go out as a sticky CategoryBucketsReceivedEvent through the
 * static sendBucketsReceivedEvent, which other code can also call directly.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.capi.json.CategoryBucket;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.CategoryBucketsReceivedEvent;
import nl.brisabex.android.utils.CategoryBucketsCache;

public class CategoryBucketsIntentService extends IntentService {

    public static final String CATEGORY_ID = "categoryId";
    public static final String ETAG = "etag";

    private CategoryBucketsCache bucketsCache;

    public CategoryBucketsIntentService() {
        super(CategoryBucketsIntentService.class.getSimpleName());
        // The cache is taken once, when the service instance is created, from the data model
        // singleton.
        bucketsCache = MpDataModel.getInstance().bucketsCache;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra gives category 0.
        int categoryId = intent.getIntExtra(CATEGORY_ID, 0);
        String etag = intent.getStringExtra(ETAG);
        try {
            List<CategoryBucket> capiBuckets = MpApplication.getInstance().getApi().getBucketsForCategory(categoryId, etag);
            // A null list posts no event, so listeners keep whatever sticky event they already
            // had.
            if (null != capiBuckets) {
                bucketsCache.setBucketDataForCategory(capiBuckets, categoryId);
                sendBucketsReceivedEvent(categoryId, capiBuckets, null);
            }
        } catch (CapiException exc) {
            // Lets the cache record the failed update before the error is reported.
            bucketsCache.handleUpdateErrorFor(categoryId);
            String errorMessage = exc.getMessage();
            // Falls back to a generic localized message when the exception has none; an empty
            // error would otherwise be treated as success by sendBucketsReceivedEvent.
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = getResources().getString(R.string.errorTryAgainLater);
            }
            sendBucketsReceivedEvent(categoryId, null, errorMessage);
        }

    }

    public static void sendBucketsReceivedEvent(int categoryId, List<CategoryBucket> items, String error) {
        CategoryBucketsReceivedEvent event = new CategoryBucketsReceivedEvent();

        // A null or empty error means success, and only then are the category id and items set; an
        // error event carries no category id.
        if (TextUtils.isEmpty(error)) {
        	event.setCategoryId(categoryId)
                 .setItems(items);
        } else {
        	event.setError(error);
        }
        
        EventBus.getDefault().postSticky(event);
	}
}
