/*
 * Turns a response into MyAddresses with the same list and limit, yielding null when the address
 * list is null; an empty list still maps.
 */
package nl.brisabex.android.address.api

import nl.brisabex.android.address.model.MyAddresses

class MyAddressesResponseMapper {

    operator fun invoke(myAddressesResponse: MyAddressesResponse): MyAddresses? =
        myAddressesResponse.addresses?.let { myAddresses ->
            MyAddresses(myAddresses, myAddressesResponse.limit)
        }
}
