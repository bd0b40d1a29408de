/*
 * Fixed seller kinds, each paired with its own text value.
 */
package com.evtetec.android.feature.ndfc.domain

enum class SellerType(val type: String) {
    PRIVATE_SELLER("PrivateSeller"),
    BUSINESS_SELLER("BusinessSeller")
}
