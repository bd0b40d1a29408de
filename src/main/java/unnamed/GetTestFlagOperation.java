/*
 * Task that asks the owner client's service for a test flag and delivers the answer to the
 * callback. On failure it gives the callback null.
 */
package unnamed;

import android.os.RemoteException;

final class GetTestFlagOperation extends MeasurementClient.AbstractMeasurementTask {
    private final MeasurementCallback callback;
    private final int flag;
    private final MeasurementClient owner;

    GetTestFlagOperation(MeasurementClient client, MeasurementCallback callback, int flag) {
        // The qualified super call ties this inner task to the given client instance.
        client.super();
        this.owner = client;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    final void execute() throws RemoteException {
        Preconditions.checkNotNull(MeasurementClient.getService(this.owner)).getTestFlag(this.callback, this.flag);
    }

    @Override
    protected final void onFailure() {
        this.callback.onResult(null);
    }
}
