package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;

import nl.brisabex.android.capi.Mapper;

/**
 * Used to ensure stuff happens when app is first started
 */
public class AppInitializeIntentService extends IntentService {

    public AppInitializeIntentService() {
        super(AppInitializeIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Warm up the JSON parser
        Mapper.warmupParser();
        // Runs on the service's worker thread after the parser warm-up, so neither step blocks the
        // main thread.
        DealsNotificationsIntentService.doSanityCheck(this);
    }
}
