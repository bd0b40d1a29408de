/*
 * Deletes all the given ids in one repository call and reports only whether the HTTP response was
 * successful.
 */
package com.evtetec.android.feature.address.list.usecase

import com.evtetec.android.feature.address.MyAddressRepository

class DeleteAddressesUseCase(private val addressRepository: MyAddressRepository) {
    suspend operator fun invoke(ids: List<Int>): Boolean {
        return addressRepository.deleteAddresses(ids).isSuccessful
    }
}
