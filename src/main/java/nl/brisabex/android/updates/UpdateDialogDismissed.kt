/*
 * Empty MpEvent subclass whose type alone is the message.
 */
package nl.brisabex.android.updates

import com.evtetec.android.core.eventbus.MpEvent

class UpdateDialogDismissed : MpEvent()
