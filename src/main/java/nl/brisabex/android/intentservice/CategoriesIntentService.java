package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;

import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;

/**
 * Requests the category data from the CAPI.
 * It can reuse data already stored in the db, and put it into the internal cache, so that we can process Ads in the UI.
 */
public class CategoriesIntentService extends IntentService {

    public CategoriesIntentService() {
        super(CategoriesIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Map<Integer, MpCategory> categoriesFromDb = MpDataModel.getInstance().getDbAdapter().getAllCategories();
        // A null map and an empty map both count as no stored categories.
        boolean categoriesFound = categoriesFromDb != null && categoriesFromDb.size() != 0;

        if (categoriesFound) {
            // The cache is filled from the database first, so categories are usable before the
            // network reply arrives.
            MpApplication.categoryCache.useCategories(categoriesFromDb);
            // Use the ETag of the locally stored data
            String etag = MpSettings.getCategoryCacheEtag();
            // Sending the stored ETag lets the server skip resending unchanged category data.
            ApiProvider.getInstance().getCapiEndpoint().getCategories(etag, true);
        } else {
            // No categories found in the Db.  So we need to download them.
            ApiProvider.getInstance().getCapiEndpoint().getCategories(null, false);
        }
    }
}
