package com.evtetec.android.core.eventbus

/**
 * Class for Event signalizing the user's wish not to see the same dialog again
 */
class NeverShowDialogAgainEvent : MpEvent()
