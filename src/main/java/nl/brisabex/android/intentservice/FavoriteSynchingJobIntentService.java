/*
 * Pushes the favorites stored locally to the server in the background. syncFavoritesInBackground
 * enqueues the job with id 1006. onHandleWork collects the URN of every favorite in the
 * persistence store and sends them all in one addAdsFavorite call. The local rows are cleared only
 * when that call reports SUCCESS, so a failed sync leaves them in place for a later run.
 */
package nl.brisabex.android.intentservice;

import android.content.Intent;

import androidx.core.app.MpBaseJobService;

import androidx.annotation.NonNull;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.evtetec.android.core.datamodel.resource.ResourceStatus;
import nl.brisabex.android.utils.MpCrashAnalytics;

import java.util.ArrayList;

import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.persistence.PersistenceStore;

import org.koin.java.KoinJavaComponent;

public class FavoriteSynchingJobIntentService extends MpBaseJobService {

    public static void syncFavoritesInBackground() {
        enqueueWork(FavoriteSynchingJobIntentService.class, 1006);
    }

    private PersistenceStore getDbAdapter() {
        // The store is looked up from Koin on every call; onHandleWork calls this twice, once to
        // read and once to delete.
        return KoinJavaComponent.get(PersistenceStore.class);
    }

    @AddTrace(name = "FavoriteSynchingJobIntentService")
    @Override
    protected void onHandleWork(@NonNull Intent work) {
        Trace trace = FirebasePerformance.startTrace("FavoriteSynchingJobIntentService");
        MpCrashAnalytics.leaveBreadcrumb("FavoriteSynchingJobIntentService started");
        // Only the URN of each favorite is sent. If the store is empty, the list is empty and is
        // still sent.
        ArrayList<String> previousSavedAds = new ArrayList<>();
        for (PartialAd ad : getDbAdapter().getAllFavorites()) {
            previousSavedAds.add(ad.urn);
        }

        // Any status other than SUCCESS keeps the local favorites, which means they are sent again
        // the next time the job runs.
        if (ApiProvider.getInstance().getMergedApi().addAdsFavorite(previousSavedAds).getStatus() == ResourceStatus.SUCCESS) {
            // delete pending favorites when no errors
            getDbAdapter().deleteAllFavorites();
        }
        trace.stop();
    }
}
