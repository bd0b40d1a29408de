package nl.brisabex.android.intentservice;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import timber.log.Timber;

/**
 * Base of the intent services that call the backend for the user (bids, geocoding). Subclasses
 * call super.onHandleIntent first; it logs which service handles which request.
 */
public abstract class MpIntentService extends IntentService {

    public MpIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Timber.d("%s handles %s", getClass().getSimpleName(), intent == null ? null : intent.getExtras());
    }
}
