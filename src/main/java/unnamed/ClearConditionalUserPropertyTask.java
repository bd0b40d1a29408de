/*
 * A MeasurementClient task that, when executed, sends the origin, name and params captured at
 * construction to the client's service to clear a conditional user property.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * This task is used to clear a conditional user property.
 */
final class ClearConditionalUserPropertyTask extends MeasurementClient.MeasurementTask {
    private final String origin;
    private final String name;
    private final Bundle params;
    private final MeasurementClient client;

    ClearConditionalUserPropertyTask(MeasurementClient measurementClient, String originString, String nameString, Bundle paramsBundle) {
        // MeasurementTask is an inner class, so its enclosing MeasurementClient instance is given
        // explicitly.
        measurementClient.super();
        this.origin = originString;
        this.name = nameString;
        this.params = paramsBundle;
        this.client = measurementClient;
    }

    @Override
    final void execute() throws RemoteException {
        // Fails with an exception when the service is null. A RemoteException from the call
        // propagates.
        Preconditions.checkNotNull(MeasurementClient.getService(client)).clearConditionalUserProperty(this.origin, this.name, this.params);
    }
}
