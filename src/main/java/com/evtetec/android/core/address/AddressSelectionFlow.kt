/*
 * Names the address-selection flows; the constants carry no extra data.
 */
package com.evtetec.android.core.address

enum class AddressSelectionFlow {
    BUYER, SELLER, SHARE, SELLER_LARGE_ITEM
}
