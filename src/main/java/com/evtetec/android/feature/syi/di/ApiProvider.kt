/*
 * Hands out SyiServiceLocator.api as the AdRequests instance on each invocation.
 */
package com.evtetec.android.feature.syi.di

import unnamed.AdRequests

internal object ApiProvider: () -> AdRequests {
    override fun invoke() = SyiServiceLocator.api
}
