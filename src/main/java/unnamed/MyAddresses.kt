/*
 * Holds a list of user addresses and a limit that defaults to 0.
 */
package unnamed

import com.evtetec.android.core.datamodel.UserAddress

data class MyAddresses(
    val addresses: List<UserAddress>,
    val limit: Int = 0,
)
