/*
 * Binder-style callback interface through which a remote side delivers a wrapped payload, an
 * optional wrapped message and a close signal.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface AdCallback extends IInterface {

    void onPayload(e56 objectWrapper) throws RemoteException;

    void onMessage(@Nullable e56 objectWrapper) throws RemoteException;

    void onClose() throws RemoteException;
}
