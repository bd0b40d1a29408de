package nl.brisabex.android.event

import com.evtetec.android.core.datamodel.app.Config
import com.evtetec.android.core.eventbus.MpEvent

/**
 * Posted (sticky) when a new app config has arrived.
 */
class AppConfigReceivedEvent(val data: Config?) : MpEvent()
