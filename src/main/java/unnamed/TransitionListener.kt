/*
 * Relays the start and end of a picture transition to the ad screen's callbacks, treats a cancel
 * as an end, and ignores pause and resume.
 */
package unnamed

import android.transition.Transition
import android.view.View

/**
 * Tells the ad screen when the shared-element entry transition starts and ends (or is cancelled).
 */
class TransitionListener(
    private val view: View,
    private val callbacks: VipViewCallbacks,
) : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {
        callbacks.onSignalTransitionStart()
    }

    override fun onTransitionEnd(transition: Transition) {
        // Each finishing path detaches the listener first, so a transition that is reused does not
        // signal this screen again.
        transition.removeListener(this)
        callbacks.onSignalTransitionEnd()
    }

    override fun onTransitionCancel(transition: Transition) {
        transition.removeListener(this)
        callbacks.onSignalTransitionEnd()
    }

    override fun onTransitionPause(transition: Transition) = Unit

    override fun onTransitionResume(transition: Transition) = Unit
}
