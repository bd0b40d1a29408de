/*
 * Event-bus message with no payload, signalling that alerts were received.
 */
package ecg.horizon.android.alerts.event

import com.evtetec.android.core.eventbus.MpEvent

class AlertsReceivedEvent : MpEvent()
