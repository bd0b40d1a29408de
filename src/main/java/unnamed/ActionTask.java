/*
 * A measurement task that, when run, passes its bundle, result callback and the task's timestamp
 * to the owner's measurement service. If the task fails, it answers the callback with null.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

final class ActionTask extends AppMeasurement.AbstractMeasurementTask {
    private final Bundle bundle;
    private final ResultCallback callback;
    private final AppMeasurement owner;

    ActionTask(AppMeasurement owner, Bundle bundle, ResultCallback callback) {
        // An inner-class constructor needs the enclosing AppMeasurement instance.
        owner.super();
        this.bundle = bundle;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    final void execute() throws RemoteException {
        Preconditions.checkNotNull(AppMeasurement.getService(this.owner)).performAction(this.bundle, this.callback, this.timestamp);
    }

    @Override
    protected final void onFailure() {
        this.callback.onResult(null);
    }
}
