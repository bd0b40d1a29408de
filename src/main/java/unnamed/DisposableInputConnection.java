/*
 * An InputConnection that adds a call to dispose of its delegate.
 */
package unnamed;

import android.view.inputmethod.InputConnection;

public interface DisposableInputConnection extends InputConnection {

  void disposeDelegate();

}
