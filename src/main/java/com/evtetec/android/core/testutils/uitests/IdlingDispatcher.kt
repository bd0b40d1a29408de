package com.evtetec.android.core.testutils.uitests

import androidx.test.espresso.IdlingResource
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.concurrent.thread
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

class IdlingDispatcher : CoroutineDispatcher(), IdlingResource {

    private var callback: IdlingResource.ResourceCallback? = null
    private val activeCoroutinesCount = AtomicInteger(0)

    /**
     * The counter is raised before the block's thread starts and lowered after the block runs,
     * and the idle callback fires when the count returns to zero.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        activeCoroutinesCount.incrementAndGet()
        thread {
            block.run()
            if (activeCoroutinesCount.decrementAndGet() == 0) {
                callback?.onTransitionToIdle()
            }
        }
    }

    override fun getName(): String = IdlingDispatcher::class.java.name

    /**
     * Espresso polls this; it reports busy while any dispatched block is still running.
     */
    override fun isIdleNow(): Boolean = activeCoroutinesCount.get() == 0

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        this.callback = callback
    }

}
