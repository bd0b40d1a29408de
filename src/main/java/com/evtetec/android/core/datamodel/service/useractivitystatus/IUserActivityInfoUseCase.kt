/*
 * Declares fetch and fetchIfExpired; implementations decide what is loaded and when.
 */
package com.evtetec.android.core.datamodel.service.useractivitystatus

interface IUserActivityInfoUseCase {
    fun fetch()
    fun fetchIfExpired()
}
