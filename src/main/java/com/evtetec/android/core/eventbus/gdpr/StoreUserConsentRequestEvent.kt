/*
 * An MpEvent subclass with no fields, so its type alone is the message.
 */
package com.evtetec.android.core.eventbus.gdpr

import com.evtetec.android.core.eventbus.MpEvent

class StoreUserConsentRequestEvent : MpEvent()
