package com.evtetec.android.core.eventbus.twofactor

import com.evtetec.android.core.eventbus.MpEvent

/**
 * Posted (sticky) while the call that confirms a new account runs.
 */
class ConfirmationCallInProgress : MpEvent()
