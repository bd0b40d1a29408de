/*
 * Derives the Locale through Syi2Di.newLocale from Syi2Di.context, which must be set.
 */
package com.evtetec.android.feature.syi.di

import java.util.Locale

internal object LocaleFactory : () -> Locale {

    override fun invoke() = Syi2Di.newLocale(Syi2Di.context!!)
}
