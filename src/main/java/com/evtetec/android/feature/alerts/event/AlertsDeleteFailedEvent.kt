/*
 * Event object that carries a list of alerts, built on MpEvent.
 */
package com.evtetec.android.feature.alerts.event

import com.evtetec.android.core.eventbus.MpEvent

class AlertsDeleteFailedEvent(
    val alerts: List<Alert>,
) : MpEvent()
