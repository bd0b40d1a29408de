/*
 * Builds a new Router around Syi2Di.io; throws if io is unset.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.Router

internal object RouterFactory : () -> Router {

    override fun invoke() = Router(Syi2Di.io!!)
}
