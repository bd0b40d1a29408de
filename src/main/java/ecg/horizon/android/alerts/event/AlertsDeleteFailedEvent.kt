/*
 * Event-bus message carrying the alerts whose deletion did not succeed.
 */
package ecg.horizon.android.alerts.event

import com.evtetec.android.core.eventbus.MpEvent
import ecg.horizon.android.alerts.datamodel.Alert

class AlertsDeleteFailedEvent(val alerts: List<Alert>) : MpEvent()
