/*
 * Reads the device advertising ID in a background job. When an ID is present, it stores the ID's
 * MD5 hash in the data model and passes the ID on to two trackers. A missing, empty or unavailable
 * ID leaves everything unchanged, and the performance trace is stopped in either case.
 */
package nl.brisabex.android.intentservice;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.MpBaseJobService;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import unnamed.HashUtils;

import java.io.IOException;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.utils.MpCrashAnalytics;
import nl.brisabex.android.utils.analytics.NoboTracker;

public class GaidJobIntentService extends MpBaseJobService {

    @AddTrace(name = "GaidJobIntentService")
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Trace myTrace = FirebasePerformance.startTrace("GaidJobIntentService");
        MpCrashAnalytics.leaveBreadcrumb("GaidJobIntentService started");
        try {
            // A blocking Play services call, which must not run on the main thread; the job's
            // worker thread meets that rule.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);

            if (adInfo != null && !TextUtils.isEmpty(adInfo.getId())) {
                // Only the hash is kept in the data model, while the raw ID is passed to
                // syncAdvertiserId.
                MpDataModel.setHashedGaid(HashUtils.getMd5Hash(adInfo.getId()));
                NoboTracker.instance().trackAdvertisingId();
                MpApplication.getAdobeTracker().syncAdvertiserId(adInfo.getId());
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException exception) {
            // advertising id unavailable; ignored
        }
        myTrace.stop();
    }
}
