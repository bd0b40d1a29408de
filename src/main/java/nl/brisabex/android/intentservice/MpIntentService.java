package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import nl.brisabex.android.utils.MpCrashAnalytics;

/**
 * Base of the app's intent services: each handled intent leaves a breadcrumb with the service's
 * name before the subclass does its work.
 */
public abstract class MpIntentService extends IntentService {

    public MpIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        MpCrashAnalytics.leaveBreadcrumb(getClass().getSimpleName() + " started");
    }
}
