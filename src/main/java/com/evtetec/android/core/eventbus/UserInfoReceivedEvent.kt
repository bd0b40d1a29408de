/*
 * Event with no payload, so its type alone is what listeners receive.
 */
package com.evtetec.android.core.eventbus

class UserInfoReceivedEvent : MpEvent()
