/*
 * Event for an updated ad, carrying the ad and its URN, either of which may be null.
 */
package com.evtetec.android.core.eventbus

import nl.brisabex.android.datamodel.MpAd

class MpAdUpdatedEvent(
    val ad: MpAd? = null,
    val urn: String? = null,
) : MpEvent()
