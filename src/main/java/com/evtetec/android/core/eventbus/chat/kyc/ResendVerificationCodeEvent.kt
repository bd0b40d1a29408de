/*
 * Event with no payload, so its type alone is what listeners receive.
 */
package com.evtetec.android.core.eventbus.chat.kyc

import com.evtetec.android.core.eventbus.MpEvent

class ResendVerificationCodeEvent : MpEvent()
