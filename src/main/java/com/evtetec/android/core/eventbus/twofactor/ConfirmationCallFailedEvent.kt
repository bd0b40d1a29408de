package com.evtetec.android.core.eventbus.twofactor

import com.evtetec.android.core.eventbus.MpEvent

/**
 * Posted (sticky) when the call that confirms a new account failed; the error message says why.
 */
class ConfirmationCallFailedEvent : MpEvent()
