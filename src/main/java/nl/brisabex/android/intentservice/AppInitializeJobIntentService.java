/*
 * Runs app start-up work in the background: inside a performance trace it records a crash-report
 * breadcrumb, warms up a parser, and, only for a logged-in user, asks the merged API to fetch user
 * info and email subscription notifications.
 */
package nl.brisabex.android.intentservice;

import android.content.Intent;

import androidx.core.app.MpBaseJobService;

import androidx.annotation.NonNull;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.evtetec.android.base.settings.HzUserSettings;
import nl.brisabex.android.utils.MpCrashAnalytics;

import org.koin.java.KoinJavaComponent;

import nl.brisabex.android.apis.ApiProvider;

import unnamed.ParserWarmer;

/**
 * Initializes app services' online requests in the background.
 */
public class AppInitializeJobIntentService extends MpBaseJobService {
    /**
     * Resolved from Koin once, when the service instance is created, then read on every job.
     */
    private final HzUserSettings hzUserSettings = KoinJavaComponent.get(HzUserSettings.class);

    @Override
    @AddTrace(name = "AppInitializeJobIntentService")
    protected void onHandleWork(@NonNull Intent intent) {
        // Manual trace that spans the work until stop() below, alongside the trace from the method
        // annotation.
        Trace trace = FirebasePerformance.startTrace("AppInitializeJobIntentService");
        MpCrashAnalytics.leaveBreadcrumb("AppInitializeJobIntentService started");
        ParserWarmer.warmupParser();

        // Logged-out users get only the breadcrumb and the parser warm-up.
        if (hzUserSettings.isUserLoggedIn()){
            ApiProvider.getInstance().getMergedApi().getUserInfoInBackground();
            ApiProvider.getInstance().getMergedApi().getEmailSubscriptionNotifications();
        }
        trace.stop();
    }
}
