/*
 * Callback stub that forwards each status and pending intent it receives, together with the stored
 * callback, to TaskResults.setResultOrApiException.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

final class PendingResultCallback extends PendingIntentCallbackStub {
    final Callback2 resultCallback;

    PendingResultCallback(gji client, Callback2 resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onPendingIntentResult(Status status, PendingIntent pendingIntent) {
        TaskResults.setResultOrApiException(status, pendingIntent, this.resultCallback);
    }
}
