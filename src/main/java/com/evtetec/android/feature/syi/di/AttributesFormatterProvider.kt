/*
 * Creates an AttributesFormatter per call and throws NullPointerException while Syi2Di.locale is
 * still null.
 */
package com.evtetec.android.feature.syi.di

import com.evtetec.android.feature.syi.attributes.AttributesFormatter

internal object AttributesFormatterProvider: () -> AttributesFormatter {
    override fun invoke() = AttributesFormatter(Syi2Di.locale!!)
}
