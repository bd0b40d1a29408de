/*
 * Returns the LastSyiCache object itself, so each call yields the same instance.
 */
package com.evtetec.android.feature.syi.di

import unnamed.LastSyiCache

internal object LastSyiCacheFactory : () -> LastSyiCache {

    override fun invoke() = LastSyiCache
}
