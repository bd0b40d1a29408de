/*
 * Base for JUnit 4 tests that swaps the Main dispatcher for an unconfined test dispatcher before
 * each test and restores it after. Subclasses that override these methods must call super.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Before

@Suppress("unused")
@ExperimentalCoroutinesApi
abstract class CoroutineTestBase {
    @Before
    open fun setUp() {
        // The unconfined dispatcher runs launched coroutines eagerly on the calling thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @After
    open fun tearDown() {
        Dispatchers.resetMain()
    }
}
