/*
 * Event carrying the Source of a cancelled CesDialogFragment dialog.
 */
package nl.brisabex.android.ces

import com.evtetec.android.core.eventbus.MpEvent

class CesDialogCancelled(val source: CesDialogFragment.Source) : MpEvent()
