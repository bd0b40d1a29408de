/*
 * Supplies the attributes for one category by first serving any copy stored in the local database,
 * then refreshing it from the API. A stored copy is loaded into the in-memory syiAttributeCache
 * and posted at once as a sticky AttributesReceivedEvent. The API request then sends the stored
 * etag, and a null result keeps the stored list. A second event follows with the cached list or
 * the API error. storeCategoryAttributes writes a list to both the database and the memory cache.
 */
package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.CapiException;
import nl.brisabex.android.datamodel.DisplayAttribute;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.AttributesReceivedEvent;

public class CategorySyiAttributesIntentService extends IntentService {

    public static final String CATEGORY_ID = "category";

	public CategorySyiAttributesIntentService() {
		super(CategorySyiAttributesIntentService.class.getSimpleName());
	}

    @Override
    protected void onHandleIntent(Intent intent) {
        MpDataModel dataModel = MpDataModel.getInstance();
        int categoryId = intent.getIntExtra(CATEGORY_ID, 0);

        // A null result means nothing is stored for this category yet.
        List<DisplayAttribute> storedAttributes = dataModel.getDbAdapter().getSyiAttributesForCategory(categoryId);
        if (storedAttributes != null) {
            dataModel.syiAttributeCache.setCachedSyiAttributesForCategory(categoryId, storedAttributes);
            EventBus.getDefault().postSticky(new AttributesReceivedEvent().setCategoryId(categoryId).setSyiAttributes(storedAttributes));
        }

        AttributesReceivedEvent attributesReceivedEvent = new AttributesReceivedEvent();

        try {
            List<DisplayAttribute> syiAttributes;
            // With no stored copy, the request goes without an etag and its result is stored
            // without a null check.
            if (storedAttributes == null) {
                syiAttributes = MpApplication.getInstance().getApi().getSyiAttributesForCategory(categoryId, null);
                storeCategoryAttributes(categoryId, syiAttributes);
            } else {
                // The etag is read from the first stored attribute; an empty stored list gives a
                // null etag.
                String etag = storedAttributes.size() == 0 ? null : storedAttributes.get(0).etag;

                syiAttributes = MpApplication.getInstance().getApi().getSyiAttributesForCategory(categoryId, etag);
                // A null result keeps the stored list, which is already in the memory cache.
                if (syiAttributes != null) {
                    storeCategoryAttributes(categoryId, syiAttributes);
                }
            }
            // The event reads back from the memory cache, so it holds either the fresh list or the
            // stored one.
            attributesReceivedEvent
                    .setCategoryId(categoryId)
                    .setSyiAttributes(dataModel.syiAttributeCache.getCachedSyiAttributesForCategory(categoryId));

        } catch (CapiException e) {
            if (dataModel.syiAttributeCache.getCachedSyiAttributesForCategory(categoryId) == null) {
                dataModel.syiAttributeCache.removeCachedSyiAttributesForCategory(categoryId);
            }
            attributesReceivedEvent
                    .setCategoryId(categoryId)
                    .setError(e.getApiMessage());
        }

        // Posted after both branches, and it replaces the earlier sticky event of the same type.
        EventBus.getDefault().postSticky(attributesReceivedEvent);

    }

    /**
     * Writes the database first and then the memory cache; the database call receives only the
     * list, not the category id.
     */
    public static void storeCategoryAttributes(int categoryId, List<DisplayAttribute> syiAttributes) {
        MpDataModel dataModel = MpDataModel.getInstance();
        dataModel.getDbAdapter().setSyiAttributesForCategory(syiAttributes);
        dataModel.syiAttributeCache.setCachedSyiAttributesForCategory(categoryId, syiAttributes);
    }

}
