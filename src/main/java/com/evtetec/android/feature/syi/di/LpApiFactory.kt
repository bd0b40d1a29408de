/*
 * Hands out the LpApi stored in SellerProfileValues instead of building one.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.lp.LpApi

internal object LpApiFactory : () -> LpApi {

    override fun invoke() = SellerProfileValues.lpApi
}
