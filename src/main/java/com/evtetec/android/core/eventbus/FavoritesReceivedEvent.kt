/*
 * Payload-free event signalling that favorites were received, with error state held by MpEvent.
 */
package com.evtetec.android.core.eventbus

class FavoritesReceivedEvent : MpEvent()
