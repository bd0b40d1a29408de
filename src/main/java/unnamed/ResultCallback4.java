/*
 * Callback stub turning a string result into a task outcome. A non-null message counts as success,
 * null yields Status code 3006, and both go to TaskResults.setResultOrApiException with the stored
 * callback.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class ResultCallback4 extends StringResultCallbackStub {
    final Callback2 resultCallback;

    ResultCallback4(StringResultClient client, Callback2 callback) {
        this.resultCallback = callback;
    }

    @Override
    public final void onStringResult(String message) throws RemoteException {
        TaskResults.setResultOrApiException(message != null ? Status.RESULT_SUCCESS : new Status(3006), message, this.resultCallback);
    }
}
