package com.evtetec.android.core.eventbus.twofactor

import com.evtetec.android.core.eventbus.MpEvent

/**
 * Posted (sticky) to ask the homepage to show the dialog that the account confirmation succeeded.
 */
class ShowAccountConfirmationSuccessDialogEvent : MpEvent()
