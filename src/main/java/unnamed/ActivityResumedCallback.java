/*
 * Measurement task that, when run, reports an activity resume to the measurement service, passing
 * the activity in a wrapper together with the task's event time.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

final class ActivityResumedCallback extends MeasurementProxy.AbstractMeasurementTask {
    private final Activity activity;
    private final MeasurementProxy.ListenerOwner owner;

    ActivityResumedCallback(MeasurementProxy.ListenerOwner owner, Activity activity) {
        // Inner-class super call that binds this task to the owner's outer proxy instance.
        owner.outer.super();
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    final void execute() throws RemoteException {
        // Throws if the proxy has no service yet, rather than dropping the event.
        Preconditions.checkNotNull(MeasurementProxy.getService(owner.outer)).onActivityResumed(ObjectWrapperFactory.wrap(activity), eventTime);
    }
}
