package com.evtetec.android.feature.address.model

/**
 * Auto-fill values for city and street from an address lookup.
 */
internal data class AddressSuggestion(
    val city: String,
    val street: String
)
