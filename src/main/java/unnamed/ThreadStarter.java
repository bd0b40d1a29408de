/*
 * Runs background work by starting a new NamedWorkerThread, built with this runner and the given
 * name, on every call, so calls never share a thread.
 */
package unnamed;

final class ThreadStarter implements BackgroundRunner {
  ThreadStarter(BackgroundRunnerHost host) {}

  @Override
  public final void runInBackground(String forName) {
    new NamedWorkerThread(this, forName).start();
  }
}
