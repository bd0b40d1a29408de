/*
 * Builds an LpRepo from Syi2Di.lpApi and Syi2Di.ioContext; both must be set first.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.lp.LpRepo

internal object LpRepoFactory : () -> LpRepo {

    override fun invoke() = LpRepo(Syi2Di.lpApi!!, Syi2Di.ioContext!!)
}
