/*
 * Makes one remote call on the connected service with the client's package name, sessionId and an
 * options bundle from createOptionsBundle, and routes the reply to a CancelInstallCallback on
 * taskSource; a RemoteException is logged and fails taskSource instead.
 */
package unnamed;

import android.os.RemoteException;

final class CancelInstallTask extends RemoteTask {
    final InstallServiceClient manager;
    final int sessionId;
    final Callback2 taskSource;


    /**
     * The int named callback becomes sessionId and the Callback2 named bundle becomes taskSource.
     */
    CancelInstallTask(InstallServiceClient manager, Callback2 completionSource, int callback, Callback2 bundle) {
        super(completionSource);
        this.manager = manager;
        this.sessionId = callback;
        this.taskSource = bundle;
    }

    @Override
    protected final void execute() {
        try {
            ((BrowserServiceCallback) this.manager.serviceConnection.getService()).notifyNavigation(InstallServiceClient.getPackageName(this.manager), this.sessionId, InstallServiceClient.createOptionsBundle(), new CancelInstallCallback(this.manager, this.taskSource));
        } catch (RemoteException e) {
            InstallServiceClient.getLogger().error(e, "cancelInstall(%d)", this.sessionId);
            this.taskSource.trySetException(new RuntimeException(e));
        }
    }
}
