package unnamed

/**
 * What the ad screen's controllers ask of the screen: the waiting bar and the shared-element
 * transition of the pictures.
 */
interface VipViewCallbacks {
    fun showWaitingBar()

    fun hideWaitingBar()

    fun onSignalTransitionStart()

    fun onSignalTransitionEnd()
}
