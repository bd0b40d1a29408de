/*
 * Refreshes the category list in the background: the cache first tries to load categories from the
 * local database, and then the merged API is asked for categories. The stored ETag is sent only
 * when that database load succeeded; otherwise the request goes out with a null ETag. Each run
 * leaves a crash-analytics breadcrumb and is timed by a Firebase performance trace that is started
 * before the work and stopped after it.
 */
package nl.brisabex.android.intentservice;

import android.content.Intent;

import androidx.core.app.MpBaseJobService;

import androidx.annotation.NonNull;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.core.tracking.crash.CrashAnalytics;

import org.koin.java.KoinJavaComponent;

import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.utils.CategoryCache;

public class CategoriesJobIntentService extends MpBaseJobService {

    /**
     * All three dependencies are resolved from Koin when the service instance is created, so Koin
     * must already be started by then.
     */
    private final CategoryCache categoryCache = KoinJavaComponent.get(CategoryCache.class);
    private final HzSettings settings = KoinJavaComponent.get(HzSettings.class);
    private final CrashAnalytics crashAnalytics = KoinJavaComponent.get(CrashAnalytics.class);

    @AddTrace(name = "CategoriesJobIntentService")
    @Override
    protected void onHandleWork(@NonNull Intent work) {
        Trace trace = FirebasePerformance.startTrace("CategoriesJobIntentService");
        crashAnalytics.leaveBreadcrumb("CategoriesJobIntentService started");
        // no categories in the database yet: request them without an ETag
        if (!categoryCache.loadCategoriesFromDb(true)) {
            // The load reported failure, so there is nothing local to validate, and the categories
            // are requested with a null ETag and false as the second argument.
            ApiProvider.getInstance().getMergedApi().getCategories(null, false);
        } else {// categories loaded from the database: request with the stored ETag
            // The load succeeded, so the stored category ETag is sent along with true as the
            // second argument.
            ApiProvider.getInstance().getMergedApi().getCategories(MpSettings.getCategoryCacheEtag(), true);
        }
        // This is reached only if the load and the request return normally; an exception skips it.
        trace.stop();
    }
}
