/*
 * Lists the price types with their numeric ids, display strings and flags for bidding and for use
 * in the SYI and RYI flows; byId and byName fall back to FIXED for null or unknown input.
 */
package nl.brisabex.android.features.syi.price

import androidx.annotation.StringRes
import nl.brisabex.android.R

enum class PriceType(val id: Int,
		@StringRes val userFriendlyName: Int,
		val bidEnabled: Boolean,
		val forSyi: Boolean,
		val forRyi: Boolean) {

	FIXED(0, R.string.priceTypeAskingprice, true, true, true),
	FAST_BID(1, R.string.priceTypeBidding, true, true, true),
	NOTK(2, R.string.priceTypeToBeNegotiated, false, true, true),
	ON_REQUEST(3, R.string.priceTypeOnRequest, false, true, true),
	SEE_DESCRIPTION(4, R.string.priceTypeSeeDesciption, false, true, true),
	EXCHANGE(5, R.string.priceTypeExchange, false, true, true),
	FREE(6, R.string.priceTypeFree, false, true, true),

	/**
	 * Shares its display string with FAST_BID but is excluded from both flows.
	 */
	MIN_BID(7, R.string.priceTypeBidding, true, false, false),

	RESERVED(8, R.string.reserved, false, false, false),

	/**
	 * The id jumps from 8 to 11, so ids do not follow ordinals, and byId matches on the id.
	 */
	BUY_IT_NOW(11, R.string.priceTypeBin, false, false, false);

	companion object {
		fun byId(id: Int?) = values().find { it.id == id } ?: FIXED
		fun byName(name: String?)
				= try { valueOf(name ?: "") } catch (e: IllegalArgumentException) { FIXED }
	}
}
