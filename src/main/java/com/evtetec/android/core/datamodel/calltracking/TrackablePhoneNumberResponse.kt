package com.evtetec.android.core.datamodel.calltracking

/**
 * The phone number to show for an ad instead of the seller's own, so that calls can be counted.
 */
data class TrackablePhoneNumberResponse(val phoneNumber: String? = null)
