/*
 * Holds a nullable list of user addresses and an integer limit, null and zero by default.
 */
package nl.brisabex.android.address.api

import nl.brisabex.android.datamodel.UserAddress

data class MyAddressesResponse(
    var addresses: MutableList<UserAddress>? = null,
    var limit: Int = 0
)
