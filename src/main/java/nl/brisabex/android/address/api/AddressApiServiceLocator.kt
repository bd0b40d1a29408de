/*
 * Holds one process-wide AddressApiService, created when the object is first accessed; because it
 * is a var, it can be reassigned.
 */
package nl.brisabex.android.address.api

object AddressApiServiceLocator {

    var api: AddressApiService = AddressApiFactory().getApi()
}
