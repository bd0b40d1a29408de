/*
 * Deletes saved and recent searches in the background and reports the outcome. Callers use the
 * static deleteSearches, which puts the list into an Intent as a serializable extra and enqueues
 * this job. The job later reads the list back, deletes saved searches through the merged API one
 * at a time and deletes recent searches from the local data model. It then posts a sticky
 * SearchHistoryDeletedEvent, which carries an error message if any remote deletion failed.
 */
package nl.brisabex.android.intentservice;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.MpBaseJobService;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.evtetec.android.core.tracking.crash.CrashAnalytics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

import org.koin.java.KoinJavaComponent;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.SearchHistoryDeletedEvent;

public class DeleteSearchesJobIntentService extends MpBaseJobService {
    public static final String SEARCHES = "searches";

    /**
     * The list travels as a Serializable extra, so it is written into the Intent here and cast
     * back in onHandleWork; 1007 is the job id passed to enqueueWork.
     */
    public static void deleteSearches(ArrayList<SearchParams> searches) {
        Context context = MpApplication.getAppContext();
        Intent intent = new Intent(context, DeleteSearchesJobIntentService.class);
        intent.putExtra(SEARCHES, searches);
        enqueueWork(DeleteSearchesJobIntentService.class, intent, 1007);
    }

    @AddTrace(name = "DeleteSearchesJobIntentService")
    @Override
    protected void onHandleWork(@NonNull Intent work) {
        Trace trace = FirebasePerformance.startTrace("DeleteSearchesJobIntentService");
        KoinJavaComponent.<CrashAnalytics>get(CrashAnalytics.class).leaveBreadcrumb("DeleteSearchesJobIntentService started");

        // Starts true and is ANDed with each remote result, so a single failed saved-search
        // deletion makes the whole run report an error.
        boolean result = true;
        ArrayList<SearchParams> searches = (ArrayList<SearchParams>) work.getSerializableExtra(SEARCHES);

        // A missing extra skips all deletions, but the event below is still posted, with no error.
        if (searches != null) {
            for (SearchParams params : searches) {
                if (params.isSavedSearch()) {
                    // Each saved search is sent in its own single-element list, so one failure
                    // does not stop the searches that follow it.
                    result &= ApiProvider.getInstance().getMergedApi().deleteSavedSearchesSynchronously(Collections.singletonList(params));
                }
                // This is not an else branch: a search that is both saved and recent goes through
                // both deletions.
                if (params.isRecentSearch()) {
                    MpDataModel.getInstance().deleteRecentSearch(params);
                }
            }
        }

        // The event is posted on every run, so listeners always learn that the job finished,
        // whether or not anything was deleted.
        final SearchHistoryDeletedEvent e = new SearchHistoryDeletedEvent();
        if (!result) {
            e.setError(getString(R.string.notAllSearchResultsHaveBeenDeleted));
        }

        // It is posted sticky, so a subscriber that registers after the job ends still receives
        // the last result.
        EventBus.getDefault().postSticky(e);
        trace.stop();
    }
}
