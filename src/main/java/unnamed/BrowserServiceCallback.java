/*
 * Declares a Binder-style interface of eight calls, each taking a name string and a
 * ResultCallback3 for the reply; most also carry a list, a Bundle or an int code. Every call may
 * throw RemoteException, as is usual when a call crosses process boundaries.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface BrowserServiceCallback extends IInterface {
  void notifyNavigation(String name, int code, Bundle bundle, ResultCallback3 callback) throws RemoteException;
  
  void sendBatchedUrls(String name, List list, Bundle bundle, ResultCallback3 callback) throws RemoteException;
  
  void notifyRelationshipValidated(String name, List list, Bundle bundle, ResultCallback3 callback) throws RemoteException;
  
  void notifyTrustedWebActivity(String name, List list, Bundle bundle, ResultCallback3 callback) throws RemoteException;
  
  void notifyExtras(String name, List list, Bundle bundle, ResultCallback3 callback) throws RemoteException;
  
  /**
   * Unlike most calls here, this one carries an int code and no Bundle.
   */
  void notifyError(String name, int code, ResultCallback3 callback) throws RemoteException;
  
  /**
   * The smallest call: only the name and the reply callback.
   */
  void requestNotification(String name, ResultCallback3 callback) throws RemoteException;
  
  void notifyPostMessage(String name, List list, Bundle bundle, ResultCallback3 callback) throws RemoteException;
}
