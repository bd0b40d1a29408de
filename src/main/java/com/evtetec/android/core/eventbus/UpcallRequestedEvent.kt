/*
 * Event holding upcall action data and a mutable hadRationale flag that defaults to false.
 */
package com.evtetec.android.core.eventbus

import nl.brisabex.android.intentdata.UpcallActionData

class UpcallRequestedEvent @JvmOverloads constructor(
    val upcallActionData: UpcallActionData,
    var hadRationale: Boolean = false
) : MpEvent()
