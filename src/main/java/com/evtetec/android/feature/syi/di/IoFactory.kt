/*
 * Creates a new Io from Syi2Di.context; throws if context is unset.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.io.Io

internal object IoFactory : () -> Io {

    override fun invoke() = Io(Syi2Di.context!!)
}
