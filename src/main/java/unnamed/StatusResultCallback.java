/*
 * Binder callback stub that passes each received Status unchanged to the stored result holder's
 * setResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

final class StatusResultCallback extends com.google.android.gms.common.api.internal.IStatusCallback.Stub {
    /**
     * Typed for Status, but the constructor accepts a raw holder, so the type is not checked when
     * the object is built.
     */
    private final com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder<Status> resultCallback;

    StatusResultCallback(com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder statusCallback) {
        this.resultCallback = statusCallback;
    }

    @Override
    public final void onResult(Status status) {
        this.resultCallback.setResult(status);
    }
}
