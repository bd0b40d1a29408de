/*
 * Task that installs the service interface from a binder into the connection's manager. It then
 * marks the service bound, clears the binding flag, and runs the tasks queued while waiting.
 */
package unnamed;

import android.os.IBinder;

import java.util.List;

final class ServiceDisconnectTask extends GuardedTask {
    final RemoteServiceConnection client;

    final IBinder binder;

    ServiceDisconnectTask(RemoteServiceConnection connection, IBinder binder) {
        super();
        this.client = connection;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        // The service is set before the queued tasks run, so they can use it.
        RemoteServiceManager.setService(this.client.manager, RemoteServiceStub.asInterface(this.binder));
        RemoteServiceManager.onServiceBound(this.client.manager);
        RemoteServiceManager.setBinding(this.client.manager, false);
        // Run the tasks queued while the service was not yet bound
        for (Runnable runnable : (List<Runnable>) RemoteServiceManager.getPendingTasks(this.client.manager)) {
            runnable.run();
        }
        // Cleared only after the loop, so each queued task runs once in this execution.
        RemoteServiceManager.getPendingTasks(this.client.manager).clear();
    }
}
