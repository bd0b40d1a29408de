/*
 * Pairs a user address with whether the list shows it as selected.
 */
package nl.brisabex.android.address.list

import nl.brisabex.android.datamodel.UserAddress

data class SelectableAddress(
    val userAddress: UserAddress,
    val selected: Boolean,
)
