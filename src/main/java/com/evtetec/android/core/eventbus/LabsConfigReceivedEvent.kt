package com.evtetec.android.core.eventbus

/**
 * Posted (sticky) when the labs configuration (A/B tests and feature switches) is in.
 */
class LabsConfigReceivedEvent : MpEvent()
