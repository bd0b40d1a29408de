/*
 * Async scope for tests that also exposes a background scope and the test scheduler.
 */
package unnamed;

import kotlinx.coroutines.test.TestCoroutineScheduler;

public interface TestScopeProvider extends AsyncScope {
    @NeverNull
    AsyncScope getBackgroundScope();

    @NeverNull
    TestCoroutineScheduler getTestScheduler();
}
