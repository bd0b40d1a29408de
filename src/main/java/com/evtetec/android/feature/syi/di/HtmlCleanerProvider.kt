/*
 * Creates a new HtmlCleaner, with no constructor arguments, every time it is invoked.
 */
package com.evtetec.android.feature.syi.di

import unnamed.HtmlCleaner

internal object HtmlCleanerProvider: () -> HtmlCleaner {
    override fun invoke() = HtmlCleaner()
}
