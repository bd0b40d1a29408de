/*
 * Resolves the AnalyticsTracker from Koin through Syi2Di every time it is invoked.
 */
package com.evtetec.android.feature.syi.di

import org.koin.core.component.get

import unnamed.AnalyticsTracker

internal object AnalyticsTrackerProvider: () -> AnalyticsTracker {
    override fun invoke() = Syi2Di.get<AnalyticsTracker>()
}
