/*
 * Event carrying the remaining address list as integers after a deletion.
 */
package nl.brisabex.android.event.chat

import com.evtetec.android.core.eventbus.MpEvent

class AddressDeletedEvent(val remainingAddressList: List<Int>) : MpEvent()
