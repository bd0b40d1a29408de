/*
 * Receives a status and an optional pending intent and passes both to
 * ResultUtils.setResultOrApiException, together with the completion source kept from the
 * constructor.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

final class PendingIntentResultCallback extends Fido2PrivilegedCallbacksStub {
    final CompletionSource resultSource;

    PendingIntentResultCallback(ResultSource2 resultSource2, CompletionSource completionSource) {
        this.resultSource = completionSource;
    }

    @Override
    public final void onResult(Status status, @Nullable2 PendingIntent pendingIntent) {
        ResultUtils.setResultOrApiException(status, pendingIntent, this.resultSource);
    }
}
