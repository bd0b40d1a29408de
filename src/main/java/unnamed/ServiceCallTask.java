/*
 * Base for calls run against the remote service. doExecute stores the completion source in
 * taskCompleter and then hands the client's service to executeOnService, so subclasses can
 * complete the task from there.
 */
package unnamed;

import android.os.RemoteException;

/** A task call that runs against the remote service. */
abstract class ServiceCallTask extends com.google.android.gms.common.api.internal.k {
  protected CompletionSource taskCompleter;

  ServiceCallTask(int method, TaskSource source) {
    super(null, false, method);
  }

  @Override
  protected final void doExecute(com.google.android.gms.common.api.a.b client, CompletionSource completer)
      throws RemoteException {
    com.google.android.gms.common.internal.b serviceClient = (ServiceClient) client;
    // Assigned first, so taskCompleter is already set when executeOnService runs.
    this.taskCompleter = completer;
    executeOnService((RemoteService) serviceClient.getService());
  }

  protected abstract void executeOnService(RemoteService service) throws RemoteException;
}
