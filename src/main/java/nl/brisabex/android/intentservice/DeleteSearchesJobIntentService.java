package nl.brisabex.android.intentservice;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.MpBaseJobService;

import com.google.firebase.perf.metrics.Trace;
import com.evtetec.android.core.datamodel.search.SearchParams;
import com.evtetec.android.core.eventbus.SearchHistoryDeletedEvent;
import com.evtetec.android.core.tracking.crash.MpCrashAnalytics;

import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

import unnamed.ApiHolder;
import unnamed.EventBus;
import nl.brisabex.android.MpApplication;
import unnamed.NonNull;
import unnamed.PerformanceTracer;
import unnamed.ResourceIds;
import unnamed.TraceName;
import unnamed.TrackingService;

/**
 * Deletes saved searches on the server and recent searches locally, then posts one sticky event
 * with an error message if any server deletion failed.
 */
public class DeleteSearchesJobIntentService extends MpBaseJobService {
    public static final String SEARCHES = "searches";

    public static void deleteSearches(ArrayList<SearchParams> searches) {
        Context context = MpApplication.getAppContext();
        Intent intent = new Intent(context, DeleteSearchesJobIntentService.class);
        intent.putExtra(SEARCHES, searches);
        // Job id 1007. The favourites sync uses 1006, so the two jobs stay distinct.
        enqueueWork(DeleteSearchesJobIntentService.class, intent, 1007);
    }

    @TraceName(name = "DeleteSearchesJobIntentService")
    @Override
    protected void onHandleWork(@NonNull Intent work) {
        Trace trace = PerformanceTracer.startTrace("DeleteSearchesJobIntentService");
        MpCrashAnalytics.leaveBreadcrumb("DeleteSearchesJobIntentService started");

        // AND-ed with every saved-search deletion, so one failure marks the whole run as failed.
        // Recent-search deletions never affect it.
        boolean result = true;
        ArrayList<SearchParams> searches = (ArrayList<SearchParams>) work.getSerializableExtra(SEARCHES);

        if (searches != null) {
            for (SearchParams params : searches) {
                // A search can be both saved and recent, so both checks run independently.
                if (params.isSavedSearch()) {
                    result &= ApiHolder.getInstance().getMergedApi().deleteSavedSearchesSynchronously(params);
                }
                if (params.isRecentSearch()) {
                    KoinJavaComponent.<TrackingService>get(TrackingService.class).deleteRecentSearch(params);
                }
            }
        }

        final SearchHistoryDeletedEvent e = new SearchHistoryDeletedEvent();
        if (!result) {
            e.setError(getString(ResourceIds.StringIds.notAllSearchResultsHaveBeenDeleted));
        }

        // Sticky, so a subscriber registering after the job finishes still gets the outcome. It is
        // also posted, without an error, when the extra is missing.
        EventBus.getDefault().postSticky(e);
        trace.stop();
    }
}
