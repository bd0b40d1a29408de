package com.evtetec.android.core.eventbus

/**
 * Asks the overlay activities to finish; carries the class name of the activity that was resumed
 * last when it was posted, when the poster gives it.
 */
class FinishOverlayEvent @JvmOverloads constructor(val activityClassName: String? = null) : MpEvent()
