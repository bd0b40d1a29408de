/*
 * Binder callback that receives a status and a PendingIntent, wraps the intent in an
 * IntentResultWrapper, and gives both to ResultHelper to settle the stored callback.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class PendingIntentCallback2 extends U2fAppCallbacksStub {
    final Callback2 callback;

    PendingIntentCallback2(ClientKey owner, Callback2 callback) {
        this.callback = callback;
    }

    @Override // unnamed.U2fAppCallbacksStub
    public final void onPendingIntentResult(Status status, PendingIntent pendingIntent) throws RemoteException {
        ResultHelper.setResultOrApiException(status, new IntentResultWrapper(pendingIntent), this.callback);
    }
}
