/*
 * Loads the user's addresses and wraps them in an Outcome. A successful response body is mapped to
 * MyAddresses and returned as success. Any other result becomes an error, which carries the BFF
 * error message when one can be parsed from the error body.
 */
package com.evtetec.android.feature.address.list.usecase

import com.evtetec.android.feature.address.MyAddressRepository
import unnamed.BffErrorParser
import unnamed.MyAddresses
import unnamed.MyAddressesMapper
import unnamed.Outcome

class GetMyAddressListUseCase(
    private val addressRepository: MyAddressRepository,
    private val mapper: MyAddressesMapper,
) {
    suspend operator fun invoke(): Outcome<MyAddresses> {
        val addressResponse = addressRepository.getMyAddresses()
        val myAddressesDto = addressResponse.takeIf { it.isSuccessful }?.body()
        val myAddresses = myAddressesDto?.let { mapper(it) }
        return if (myAddresses != null) {
            Outcome.success(myAddresses)
        } else {
            // We parse the error body as a BFF error if there is an error response body
            val errorMessage = addressResponse?.errorBody()?.let {
                BffErrorParser.parseBffError(it)?.message
            }

            Outcome.error(errorMessage)
        }
    }
}
