/*
 * Runs a callable and forwards its outcome to a result sink. A returned value goes to setResult
 * and an Exception goes to setException unchanged; any other Throwable is first wrapped in a
 * RuntimeException.
 */
package unnamed;

import java.util.concurrent.Callable;

final class CallableResultRunnable implements Runnable {
  final TaskResultSink completer;
  final Callable callable;

  CallableResultRunnable(TaskResultSink completer, Callable callable) {
    this.completer = completer;
    this.callable = callable;
  }

  @Override
  public final void run() {
    try {
      completer.setResult(callable.call());
    } catch (Exception e) {
      completer.setException(e);
    } catch (Throwable t) {
      // Ensure any unchecked throwables are reported to the error handler.
      completer.setException(new RuntimeException(t));
    }
  }
}
