/*
 * A measurement task that holds a timeout length and, when run, sets it as the session timeout
 * duration on the measurement service taken from the given odk instance.
 */
package unnamed;

import android.os.RemoteException;

final class SessionTimeoutCallback extends unnamed.AbstractMeasurementTask {
    private final long timeoutDuration;
    private final odk sessionManager;

    SessionTimeoutCallback(final odk appMeasurement, final long timeoutDuration) {
        // The superclass is an inner class, so appMeasurement is given as its enclosing instance.
        appMeasurement.super();
        this.timeoutDuration = timeoutDuration;
        this.sessionManager = appMeasurement;
    }

    @Override
    final void applySessionTimeout() throws RemoteException {
        // The service is checked for null before the call.
        ugb.checkNotNull(odk.getMeasurementService(this.sessionManager)).setSessionTimeoutDuration(this.timeoutDuration);
    }
}
