/*
 * Receives the platform's bind and unbind callbacks for a service and forwards each one to the
 * owning ServiceConnectionManager. Each callback logs the component name, then posts a task to the
 * manager's handler, so the connect or disconnect work runs on that handler's thread rather than
 * inside the callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class BoundServiceConnection implements ServiceConnection {
    final ServiceConnectionManager manager;

    BoundServiceConnection(ServiceConnectionManager serviceConnectionManager, ConnectionMarker marker) {
        this.manager = serviceConnectionManager;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceConnectionManager.getLogger(this.manager).log("ServiceConnectionImpl.onServiceConnected(%s)", new Object[]{componentName});
        ServiceConnectionManager serviceConnectionManager = this.manager;
        // The binder is handed to the task together with this connection, through which the task
        // can reach the manager when it runs later.
        ServiceConnectedTask connectedTask = new ServiceConnectedTask(this, iBinder);
        serviceConnectionManager.getHandler().post(connectedTask);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceConnectionManager.getLogger(this.manager).log("ServiceConnectionImpl.onServiceDisconnected(%s)", new Object[]{componentName});
        ServiceConnectionManager serviceConnectionManager = this.manager;
        // The disconnect task carries no binder, only this connection.
        ServiceDisconnectedTask disconnectedTask = new ServiceDisconnectedTask(this);
        serviceConnectionManager.getHandler().post(disconnectedTask);
    }
}
