/*
 * Espresso idling resource that reports busy while an animator runs. Attach animatorListener to
 * the animator: start and repeat clear isIdle, end and cancel set it again and notify the callback
 * Espresso registered. isIdleNow reads the same flag.
 */
package nl.brisabex.android.idle

import android.animation.Animator
import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicBoolean

class ObjectAnimatorIdlingResource(private val name: String) : IdlingResource {

    private var resourceCallback: IdlingResource.ResourceCallback? = null
    val isIdle = AtomicBoolean(true)
    val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
            lock()
        }

        override fun onAnimationEnd(animation: Animator?) {
            unlock()
        }

        override fun onAnimationCancel(animation: Animator?) {
            unlock()
        }

        override fun onAnimationStart(animation: Animator?) {
            lock()
        }

        private fun lock() {
            isIdle.set(false)
        }

        private fun unlock() {
            isIdle.set(true)
            // The flag is re-read after being set, so if a start lands in between, the idle
            // callback is skipped.
            resourceCallback?.takeIf { isIdle.get() }?.onTransitionToIdle()
        }
    }

    override fun getName(): String {
        return name
    }

    override fun isIdleNow(): Boolean {
        return isIdle.get()
    }

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        resourceCallback = callback
    }
}
