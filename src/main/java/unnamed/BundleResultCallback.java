/*
 * Callback that lets the base class handle a received bundle and then completes the task with a
 * null result.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

final class BundleResultCallback extends BaseBundleCallback {
    BundleResultCallback(ServiceClient client, TaskCompletionSource completionSource) {
        super(client, completionSource);
    }

    @Override
    public final void onBundleReceived(Bundle bundle) throws RemoteException {
        super.onBundleReceived(bundle);
        // This runs only after the base handling returns, so a RemoteException from it leaves the
        // task uncompleted.
        completionSource.trySetResult(null);
    }
}
