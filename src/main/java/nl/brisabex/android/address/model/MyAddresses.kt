/*
 * Holds a user's saved addresses together with a limit that defaults to zero.
 */
package nl.brisabex.android.address.model

import nl.brisabex.android.datamodel.UserAddress

data class MyAddresses(
    val addresses: List<UserAddress>,
    val limit: Int = 0
)
