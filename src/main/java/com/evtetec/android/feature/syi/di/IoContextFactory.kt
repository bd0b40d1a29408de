/*
 * Returns the I/O coroutine context held by SellerProfileValues rather than creating one.
 */
package com.evtetec.android.feature.syi.di

import kotlin.coroutines.CoroutineContext

internal object IoContextFactory : () -> CoroutineContext {

    override fun invoke() = SellerProfileValues.ioContext
}
