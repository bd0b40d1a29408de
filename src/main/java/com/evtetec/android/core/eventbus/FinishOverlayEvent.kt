package com.evtetec.android.core.eventbus

/**
 * Event to finish overlays like PopUps
 */
class FinishOverlayEvent : MpEvent()
