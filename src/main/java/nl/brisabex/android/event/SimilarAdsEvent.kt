/*
 * Event wrapping a similar-ads response that may be null.
 */
package nl.brisabex.android.event

import com.evtetec.android.core.eventbus.MpEvent
import nl.brisabex.android.capi.json.SimilarAdsResponse

data class SimilarAdsEvent(val response: SimilarAdsResponse?) : MpEvent()
